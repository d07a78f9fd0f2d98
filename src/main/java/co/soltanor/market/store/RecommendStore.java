/*
 * Loads the recommended item list and forwards it to a delegate, noting whether each response is
 * the first load. fetchRecommendData resets the page counter to one and calls fetchMoreData, which
 * sends a FetchRecommendTask with no page argument. handleCallBack parses the response with
 * LockBean.getRecommendDatas and advances _currentPage on a non-empty result. _isLoadingData
 * blocks a second request while one is pending.
 */
package co.soltanor.market.store;

import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.frame.mvc.store.BaseStore;
import co.lvdou.frame.mvc.store.IStore;
import co.lvdou.frame.mvc.store.StoreDelegate;
import co.soltanor.market.global.NeedIStoreDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.net.FetchRecommendTask;

import java.util.List;

public class RecommendStore extends BaseStore{

	public static RecommendStore allocStore(){
		return new RecommendStore();
	}
	
	RecommendStoreDelegate _delegate = RecommendStoreDelegate.Null;
	private int _currentPage = 1;
	/**
	 * Only its initial -1 is set in this class, so with _currentPage starting at 1, hasMoreData
	 * returns false.
	 */
	private int _totalPage = -1;
	
	boolean _isLoadingData = false;
	final void handleCallBack(String response){
		boolean isFirstPage ;
		if (_currentPage == 1) {
			isFirstPage = true;
		}else {
			isFirstPage = false;
		}
		// _currentPage decides isFirstPage here. The request carries no page number, so the
		// counter only marks whether this is the first load since fetchRecommendData.
		List recommendDatas = LockBean.getRecommendDatas(response, isFirstPage);
		if (recommendDatas.size()>0) {
			_delegate.onCompleteFetchData(recommendDatas, isFirstPage);
			_currentPage ++;
		}else {
			// An empty result on the first load is reported as onNoNetWork, and on later loads as
			// onNoMoreData.
			if (_currentPage>1) {
				_delegate.onNoMoreData();
			}else{
				_delegate.onNoNetWork();
			}
		}
	}
	
	public void fetchMoreData(){
		if (_isLoadingData) {
			return ;
		}
		_isLoadingData = true;
		if (_currentPage != 1) {
			_delegate.onMoreFetchData();
		}
		if (DeviceHelper.getInstance().isNetworkAvailable()) {
			mRequestHandle = new FetchRecommendTask().build(new StringCallback() {
				@Override
				public void onCallback(String response) {
					RecommendStore.this.handleCallBack(response);
					_isLoadingData = false;
				}
				
				@Override
				public void onFail() {
					_delegate.onNoNetWork();
					_isLoadingData = false;
				}
			});
		}else {
			_delegate.onNoNetWork();
			_isLoadingData = false;
		}
	}
	
	/**
	 * Sends onStartFetchData before the reset, so the delegate is told a fresh load is starting
	 * even if the request is later dropped because one is already running.
	 */
	public void fetchRecommendData(){
		_delegate.onStartFetchData();
		_currentPage = 1;
		fetchMoreData();
	}
	
	public boolean hasMoreData(){
		return (_currentPage <= _totalPage);
	}
	
	
	@Override
	public IStore setDelegate(StoreDelegate delegate){
		return setDelegate((RecommendStoreDelegate) delegate);
	}
	
	public IStore setDelegate(RecommendStoreDelegate delegate){
		if (delegate == null) {
			_delegate = RecommendStoreDelegate.Null;
		}else {
			_delegate = delegate;
		}
		return this;
	}
	
	public interface RecommendStoreDelegate extends StoreDelegate ,NeedIStoreDelegate{
		
		// No-op delegate used when none is set
		public static final RecommendStoreDelegate Null = new RecommendStoreDelegate() {
			@Override
			public void onStartFetchData() { }

			@Override
			public void onMoreFetchData() { }

			@Override
			public void onNoMoreData() {}
			
			@Override
			public void onNoNetWork() {}
			
			@Override
			public void onCompleteFetchData(List list, boolean isFirstPage) {}
		};
		
		public void onCompleteFetchData(List list,boolean isFirstPage);
	}
	
}
