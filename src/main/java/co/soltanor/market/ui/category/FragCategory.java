/*
 * Runs FetchCategoryAction with this fragment as its delegate. On the callbacks it shows the
 * loading view, then either fills the grid with a CategoryAdapter or shows the no-network view,
 * which fetches again when tapped. The delegate callbacks make their view changes only inside post
 * runnables. Tapping a cell opens ActCategoryList with that category's _cId and _cName.
 */
package co.soltanor.market.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.action.FetchCategoryAction;
import co.soltanor.market.action.FetchCategoryAction.OnCategoryDelegate;
import co.soltanor.market.model.CategoryBean;
import co.soltanor.market.view.base.BaseFragment;

import java.util.List;

/**
 * Grid of the categories from FetchCategoryAction; tapping one opens its list.
 */
public class FragCategory extends BaseFragment implements OnClickListener, OnItemClickListener, OnCategoryDelegate {

	GridView gridView;
	View loadingView, noNetWorkView;

	private void fetchData() {
		execute(FetchCategoryAction.obtainAction().setDelegate(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_category, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.category_grid);
		gridView.setOnItemClickListener(this);
		loadingView = view.findViewById(R.id.loadingLayout);
		noNetWorkView = view.findViewById(R.id.nonetworkView);
		noNetWorkView.setOnClickListener(this);
		// The fetch starts only after the views are found, because startFetch and completeFetched
		// use them.
		fetchData();
	}

	@Override
	public void onClick(View v) {
		// Tapping the no-network view fetches again.
		if (v == noNetWorkView) {
			fetchData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryBean bean = (CategoryBean) parent.getItemAtPosition(position);
		ActCategoryList.show(getActivity(), bean._cId, bean._cName);
	}

	@Override
	public void startFetch() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				// Hides a no-network view left from an earlier failure while the retry loads.
				noNetWorkView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void completeFetched(final boolean success, final List<CategoryBean> list) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				if (success) {
					// Each success sets a new adapter, replacing any earlier list.
					gridView.setAdapter(new CategoryAdapter(list));
				} else {
					// On failure the grid keeps whatever adapter it already had.
					noNetWorkView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (gridView != null) {
			// The adapter is an inner class that holds this fragment, so clearing it ends the
			// grid's hold on both.
			gridView.setAdapter(null);
		}
	}

	/**
	 * One cell per category: its image and name.
	 */
	private class CategoryAdapter extends ArrayAdapter<CategoryBean> {

		CategoryAdapter(List<CategoryBean> list) {
			// Resource 0 is never used, because getView inflates item_category itself.
			super(getActivity(), 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused, and its name is set again on every call, so no stale text
			// stays.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category, parent, false);
			}
			CategoryBean bean = getItem(position);
			((TextView) convertView.findViewById(R.id.category_name)).setText(bean._cName);
			displayImage(bean._imgUrl, (ImageView) convertView.findViewById(R.id.category_img), R.drawable.m_ic_luckpaper_local);
			return convertView;
		}
	}
}
