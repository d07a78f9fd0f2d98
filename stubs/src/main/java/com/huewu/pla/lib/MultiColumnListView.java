/*
 * A small stand-in for PinterestLikeAdapterView's MultiColumnListView (com.huewu.pla.lib), not the
 * real widget: a ListView that shows the given adapter's items two to a row, left then right, so
 * item 2n is in the left and item 2n+1 in the right column of row n. The items' own views are
 * bound by the given adapter as it is scrolled, and its notifyDataSetChanged updates the rows.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MultiColumnListView extends ListView {

	private static final int COLUMNS = 2;

	private ColumnAdapter mColumnAdapter;

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** getAdapter() then returns the row adapter built over this one, or null for null. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mColumnAdapter != null) {
			mColumnAdapter.release();
		}
		mColumnAdapter = adapter == null ? null : new ColumnAdapter(adapter);
		super.setAdapter(mColumnAdapter);
	}

	/** One row per two items of the wrapped adapter. */
	private static class ColumnAdapter extends BaseAdapter {

		private final ListAdapter mItems;
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		ColumnAdapter(ListAdapter items) {
			mItems = items;
			items.registerDataSetObserver(mObserver);
		}

		void release() {
			mItems.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			return (mItems.getCount() + COLUMNS - 1) / COLUMNS;
		}

		/** The row's first (left) item. */
		@Override
		public Object getItem(int row) {
			return mItems.getItem(row * COLUMNS);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(parent.getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				rowView.setWeightSum(COLUMNS);
			}
			for (int column = 0; column < COLUMNS; column++) {
				int position = row * COLUMNS + column;
				if (position >= mItems.getCount()) {
					// An odd last item leaves the right cell empty.
					while (rowView.getChildCount() > column) {
						rowView.removeViewAt(column);
					}
					break;
				}
				View old = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
				View item = mItems.getView(position, old, rowView);
				if (item != old) {
					if (old != null) {
						rowView.removeViewAt(column);
					}
					rowView.addView(item, column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return rowView;
		}
	}
}
