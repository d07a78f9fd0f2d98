/*
 * On view creation, creates a CategoryListStore, makes itself the store's delegate and fetches the
 * first page for the category's type id. The store's callbacks choose which one of the loading,
 * bottom-loading and no-network views is shown. onCompleteFetchData builds a new
 * BaseStaggeredGridViewAdaper for a first page and appends to the existing one otherwise.
 * onMoveToBottom asks for the next page while hasMoreData is true and otherwise clears the bottom
 * loader. The store is freed in release and the adapter in onDestroyView.
 */
package co.soltanor.market.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import co.soltanor.market.R;
import co.soltanor.market.adapter.base.BaseStaggeredGridViewAdaper;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.store.CategoryListStore;
import co.soltanor.market.store.CategoryListStore.CategoryListStoreDelegate;
import co.soltanor.market.view.base.BaseFragment;

import com.huewu.pla.lib.MultiColumnListView;

import java.util.List;

/**
 * Paged grid of one category fed by CategoryListStore, as FragGreat is by GreatStore. The
 * category name is the title row of the first item.
 */
public class FragCategoryList extends BaseFragment implements
		OnClickListener,MultiPageUIControllerDelegate,CategoryListStoreDelegate{

	private final static String Arg_TypeId = "typeid";
	private final static String Arg_Name = "name";

	View loadingView, loadingButtomView, noNetWorkView;
	MultiColumnListView gridView;
	BaseStaggeredGridViewAdaper adapter;
	private CategoryListStore _store;
	private int _typeId;
	private String _name;

	/**
	 * Arguments outlive a recreated fragment, unlike fields; onViewCreated reads them back.
	 */
	public static FragCategoryList getInstance(int typeId, String name) {
		FragCategoryList fragment = new FragCategoryList();
		Bundle bundle = new Bundle();
		bundle.putInt(Arg_TypeId, typeId);
		bundle.putString(Arg_Name, name);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initComplonents(View view) {
		loadingButtomView = view.findViewById(R.id.loadingButtonView);
		loadingView = view.findViewById(R.id.loadingLayout);
		noNetWorkView = view.findViewById(R.id.nonetworkView);
		gridView = (MultiColumnListView) view.findViewById(R.id.mygridview);
		noNetWorkView.setOnClickListener(this);
	}

	private void releaseAdapter(){
		if(adapter != null){
			// Unlinks the dropped adapter from this fragment before letting it go.
			adapter.setDelegate(null);
			adapter = null;
		}
		if(gridView != null){
			gridView.setAdapter(null);
		}
	}

	/**
	 * Passing null hides all three views; any other view is shown and the rest are hidden.
	 */
	private void showOnly(final View view) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
				loadingButtomView.setVisibility(view == loadingButtomView ? View.VISIBLE : View.GONE);
				noNetWorkView.setVisibility(view == noNetWorkView ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tapping the no-network view retries from the first page.
		if(v == noNetWorkView){
			_store.fetchData(_typeId);
		}
	}

	@Override
	public void onCompleteFetchData(final List datas,final  boolean isFirstPage) {
		// Hides every status view, including the bottom loader left by a next-page fetch.
		showOnly(null);
		post(new Runnable() {
			@Override
			public void run() {
				// A first page, or a grid whose adapter was cleared, gets a new adapter; other pages
				// are appended.
				if (isFirstPage || gridView.getAdapter() == null) {
					adapter = new BaseStaggeredGridViewAdaper(FragCategoryList.this,R.layout.item_grid,datas,_name);
					// Lets the adapter call back into this fragment, which is where onMoveToBottom
					// comes from.
					adapter.setDelegate(FragCategoryList.this);
					gridView.setAdapter(adapter);
				} else {
					adapter.addDatas(datas);
					adapter.notifyDataSetChanged();
					gridView.requestLayout();
				}
			}
		});
	}

	@Override
	public void onEmpty() {
		showOnly(null);
		// The grid keeps whatever it already showed; only the status views are hidden.
		showToast(R.string.category_list_empty);
	}

	@Override
	public void onMoreFetchData() {
		showOnly(loadingButtomView);
	}

	@Override
	public void onMoveToBottom() {
		if (_store.hasMoreData())
			_store.fetchMoreData(_typeId);
		else
			onNoMoreData();
	}

	@Override
	public void onNoMoreData() {
		showOnly(null);
	}

	@Override
	public void onNoNetWork() {
		showOnly(noNetWorkView);
	}

	@Override
	public void onStartFetchData() {
		showOnly(loadingView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		_typeId = getArguments().getInt(Arg_TypeId);
		_name = getArguments().getString(Arg_Name);
		// A new store for each view; release frees it.
		_store = CategoryListStore.allocStore();
		_store.setDelegate(this);
		// Views must be found before fetchData, since every callback touches them.
		initComplonents(view);
		_store.fetchData(_typeId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the home list layout, which has the grid, loading, bottom-loading and no-network
		// views that initComplonents looks up.
		return inflater.inflate(R.layout.frag_home, container, false);
	}

	@Override
	protected void release() {
		super.release();
		_store.release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseAdapter();
	}

}
