/*
 * Shows a paged staggered grid filled by a RecommendStore and switches between a full loading
 * view, a bottom loading view and a no-network view. onViewCreated gets a store, makes this
 * fragment its delegate, looks up the views through getView() and starts the first fetch. Each
 * fetch callback wraps its view changes in a Runnable passed to post. A first page, or any page
 * arriving while the grid has no adapter, builds a new adapter; later pages are appended. Reaching
 * the bottom fetches more only while the store reports more data, and tapping the no-network view
 * starts the fetch again.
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
import co.soltanor.market.store.RecommendStore;
import co.soltanor.market.store.RecommendStore.RecommendStoreDelegate;
import co.soltanor.market.view.base.BaseFragment;

import com.huewu.pla.lib.MultiColumnListView;

import java.util.List;

public class FragRecommend extends BaseFragment implements
		OnClickListener,MultiPageUIControllerDelegate,RecommendStoreDelegate {
    
	/**
	 * This is rebuilt on every first page and cleared in onDestroyView and in onDestroy.
	 */
	BaseStaggeredGridViewAdaper mAdapter = null;
	MultiColumnListView mAdapterView = null;
	View loadingView, loadingButtomView, noNetWorkView;
	private RecommendStore _store;

	private void initComplonents() {
		// getView() returns the view from onCreateView only once that method has returned, so this
		// lookup must run from onViewCreated or later.
		mAdapterView = (MultiColumnListView) getView().findViewById(R.id.mygridview);
		loadingButtomView = getView().findViewById(R.id.loadingButtonView);
		loadingView = getView().findViewById(R.id.loadingLayout);
		noNetWorkView = getView().findViewById(R.id.nonetworkView);
		noNetWorkView.setOnClickListener(this);
	}
	
	private void registDelegate(){
		_store.setDelegate(this);
	}
	
	private void unRegistDeleagte(){
		_store.release();
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the no-network view is ignored.
		if(v == noNetWorkView)
			_store.fetchRecommendData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_home, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter's delegate is cleared before the adapter is dropped. The grid is then
		// detached, so a later onCompleteFetchData finds getAdapter() null and builds a fresh
		// adapter.
		if(mAdapter != null){
			mAdapter.setDelegate(null);
			mAdapter = null;
		}
		if(mAdapterView != null){
			mAdapterView.setAdapter(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This repeats the teardown from onDestroyView. Each step checks for null, so after that
		// teardown it only calls setAdapter(null) again on the kept grid.
		if(mAdapter != null){
			mAdapter.setDelegate(null);
			mAdapter = null;
		}
		if(mAdapterView != null){
			mAdapterView.setAdapter(null);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The store is allocated and the delegate registered before initComplonents and the first
		// fetch, so the callbacks find the views already looked up.
		_store = RecommendStore.allocStore();
		registDelegate();
		initComplonents();
		_store.fetchRecommendData();
	}

	@Override
	public void onCompleteFetchData(final List datas, final boolean isFirstPage) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
				// Example: if more data arrives after the grid was detached, getAdapter() is null,
				// so a new adapter holds only that batch instead of appending it.
				if (isFirstPage || mAdapterView.getAdapter() == null) {
					mAdapter = new BaseStaggeredGridViewAdaper(FragRecommend.this,R.layout.item_grid,datas,"最新");
					mAdapter.setDelegate(FragRecommend.this);
					mAdapterView.setAdapter(mAdapter);
				} else {
					// Here the layout request comes before notifyDataSetChanged.
					mAdapter.addDatas(datas);
					mAdapterView.requestLayout();
					mAdapter.notifyDataSetChanged();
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
		// With more data available, the next page is fetched. Otherwise onNoMoreData runs.
		if (_store.hasMoreData())
			_store.fetchMoreData();
		else
			onNoMoreData();
	}

	@Override
	public void onNoMoreData() {
		post(new Runnable() {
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
	protected void release() {
		super.release();
		// The store is released here, while onDestroyView and onDestroy only release the adapter.
		_store.release();
	}
	
}
