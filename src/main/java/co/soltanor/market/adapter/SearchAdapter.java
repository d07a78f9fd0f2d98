/*
 * Shows search tag strings, one per row of the item_search_hot layout. A tap on a tag passes its
 * text to an OnLabelItemClickListener. getView inflates a new row every time and ignores
 * convertView. notifyData either appends to the list or replaces its contents, then refreshes the
 * view.
 */
package co.soltanor.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.listener.OnLabelItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private LayoutInflater _inflater;
	private List _beans;
	/**
	 * Starts as the Null listener, so a tap before setOnItemClickListener has a target to call.
	 */
	OnLabelItemClickListener _listener = OnLabelItemClickListener.Null;

	public SearchAdapter(Context cxt) {
		_inflater = LayoutInflater.from(cxt);
		_beans = new ArrayList();
	}

	public SearchAdapter(Context cxt, List beans) {
		_inflater = LayoutInflater.from(cxt);
		_beans = beans;
	}

	@Override
	public int getCount() {
		// Both readers guard against a null list, which only the second constructor can pass in.
		return _beans == null ? 0 : _beans.size();
	}

	@Override
	public String getItem(int position) {
		return _beans == null ? null : (String) _beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = _inflater.inflate(R.layout.item_search_hot, null);
		TextView label = (TextView) view.findViewById(R.id.tv_search_hot_tag);
		String tag = getItem(position);
		label.setText(tag);
		label.setOnClickListener(searchTagClickListener);
		// The tag holds the text, so the one shared click listener can tell which label was
		// tapped.
		label.setTag(tag);
		return view;
	}

	@SuppressWarnings("unchecked")
	public void notifyData(List list, boolean isClearOld) {
		// A null or empty list returns early, so notifyData(emptyList, true) does not clear the
		// old tags.
		if ((list == null) || list.isEmpty() || (_beans == null)) {
			return;
		}
		if (isClearOld) {
			_beans.clear();
		}
		_beans.addAll(list);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnLabelItemClickListener listener) {
		this._listener = listener;
	}

	View.OnClickListener searchTagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// The position argument is always passed as 0.
			_listener.itemClick(v, (String) v.getTag(), 0);
		}
	};
}
