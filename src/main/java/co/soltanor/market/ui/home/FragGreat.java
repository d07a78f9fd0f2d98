/*
 * Shows a paged staggered grid filled by a GreatStore and switches between a full loading view, a
 * bottom loading view and a no-network view. onViewCreated gets a store, makes this fragment its
 * delegate, finds the views and starts the first fetch. Each fetch callback wraps its view changes
 * in a Runnable passed to post. A first page builds a new adapter, and so does any page that
 * arrives while the grid has none; later pages are appended. Reaching the bottom fetches more only
 * while the store reports more data, and tapping the no-network view fetches from the start again.
 */
package co.soltanor.market.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import co.soltanor.market.R;
import co.soltanor.market.adapter.base.BaseStaggeredGridViewAdaper;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.store.GreatStore;
import co.soltanor.market.store.GreatStore.GreatStoreDelegate;
import co.soltanor.market.view.base.BaseFragment;

import com.huewu.pla.lib.MultiColumnListView;

import java.util.List;

public class FragGreat extends BaseFragment implements
		OnClickListener,MultiPageUIControllerDelegate,GreatStoreDelegate{

	/**
	 * Each fetch callback sets all three views together, so at most the view for the current state
	 * is visible.
	 */
	View loadingView, loadingButtomView, noNetWorkView;
	MultiColumnListView gridView;
	BaseStaggeredGridViewAdaper adapter;
	private GreatStore _store;
	
	private void initComplonents(View view) {
		loadingButtomView = view.findViewById(R.id.loadingButtonView);
		loadingView = view.findViewById(R.id.loadingLayout);
		noNetWorkView = view.findViewById(R.id.nonetworkView);
		gridView = (MultiColumnListView) view.findViewById(R.id.mygridview);
		// A tap on the no-network view is the retry path that onClick handles.
		noNetWorkView.setOnClickListener(this);
	}
	
	private void registDelegate(){
		_store.setDelegate(this);
	}
	
	private void releaseAdapter(){
		// The adapter's delegate is cleared before the adapter is dropped. The grid is then
		// detached, so the next onCompleteFetchData finds getAdapter() null and builds a fresh
		// adapter.
		if(adapter != null){
			adapter.setDelegate(null);
			adapter = null;
		}
		if(gridView != null){
			gridView.setAdapter(null);
		}
	}
	
	private void unRegistDeleagte(){
		_store.release();
	}
	
	@Override
	public void onClick(View v) {
		if(v == noNetWorkView){
			_store.fetchData();
		}
	}

	@Override
	public void onCompleteFetchData(final List datas,final  boolean isFirstPage) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
				// Example: if page 2 arrives after onDestroyView detached the grid, getAdapter()
				// is null, so a new adapter starts with just page 2's items instead of appending
				// them.
				if (isFirstPage || gridView.getAdapter() == null) {
					adapter = new BaseStaggeredGridViewAdaper(FragGreat.this,R.layout.item_grid,datas,"精品");
					adapter.setDelegate(FragGreat.this);
					gridView.setAdapter(adapter);
				} else {
					// The rows are appended to the existing adapter, the list is told the data
					// changed, and a layout pass is requested for the grid.
					adapter.addDatas(datas);
					adapter.notifyDataSetChanged();
					gridView.requestLayout();
				}
			}
		});
	}

	@Override
	public void onMoreFetchData() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.VISIBLE);
				noNetWorkView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		if (_store.hasMoreData())
			_store.fetchMoreData();
		else
			onNoMoreData();
	}

	@Override
	public void onNoMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onNoNetWork() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onStartFetchData() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The store is allocated and the delegate registered before fetchData, and the views are
		// looked up first as well, so the first callbacks reach this fragment and find its views
		// set.
		_store = GreatStore.allocStor();
		registDelegate();
		initComplonents(view);
		_store.fetchData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_home, container, false);
		return view;
	}

	@Override
	protected void release() {
		super.release();
		// The store is released here, while onDestroyView only releases the adapter.
		_store.release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseAdapter();
	}

}
