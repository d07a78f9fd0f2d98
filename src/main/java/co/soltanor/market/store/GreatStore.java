/*
 * Fetches a paged item list that takes no query argument and hands each page to a delegate.
 * fetchData resets to page one and calls fetchMoreData, which sends a FetchGreatTask for
 * _currentPage. handleCallBack records the total page count, delivers a non-empty page and
 * advances the counter. _isLoadingData keeps requests from overlapping.
 */
package co.soltanor.market.store;

import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.frame.mvc.store.BaseStore;
import co.lvdou.frame.mvc.store.IStore;
import co.lvdou.frame.mvc.store.StoreDelegate;
import co.soltanor.market.global.NeedIStoreDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.net.FetchGreatTask;
import co.soltanor.market.utils.NetTaskHelper;

import java.util.List;

/**
 * 最赞
 *
 */
public class GreatStore extends BaseStore{

	public static GreatStore allocStor(){
		return new GreatStore();
	}
	
	GreatStoreDelegate _delegate = GreatStoreDelegate.Null;
	private int _totalPage = -1;
	private int _currentPage = 1;
	
	boolean _isLoadingData = false;
	final void handleCallBack(String response){
		boolean isFirstPage ;
		if (_currentPage == 1) {
			isFirstPage = true;
		}else {
			isFirstPage = false;
		}
		_totalPage = NetTaskHelper.getTotalPage(response);
		List datas = LockBean.getDatas(response, isFirstPage);
		// An empty first page goes to onNoNetWork, since GreatStoreDelegate has no separate empty
		// callback; an empty later page means the list has ended.
		if (datas.size()>0) {
			_delegate.onCompleteFetchData(datas, isFirstPage);
			_currentPage ++;
		}else {
			if (_currentPage>1) {
				_delegate.onNoMoreData();
			}else {
				_delegate.onNoNetWork();
			}
		}
	}
	
	
	public void fetchData(){
		_delegate.onStartFetchData();
		_totalPage = -1;
		_currentPage = 1;
		fetchMoreData();
	}
	
	public void fetchMoreData(){
		if (_isLoadingData) {
			return ;
		}
		_isLoadingData = true;
		// fetchData has already announced page one with onStartFetchData, so only later pages
		// trigger onMoreFetchData.
		if (_currentPage != 1) {
			_delegate.onMoreFetchData();
		}
		if (DeviceHelper.getInstance().isNetworkAvailable()) {
			mRequestHandle = new FetchGreatTask(_currentPage).build(new StringCallback() {
				@Override
				public void onCallback(String response) {
					GreatStore.this.handleCallBack(response);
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
	 * True only after a response reported more pages than have been loaded; for example, 2 total
	 * pages with one loaded gives 2 <= 2.
	 */
	public boolean hasMoreData(){
		return (_currentPage <= _totalPage);
	}
	
	
	@Override
	public IStore setDelegate(StoreDelegate delegate){
		// Other delegate types fail this cast with ClassCastException; null is mapped to Null by
		// the overload below.
		return setDelegate((GreatStoreDelegate) delegate);
	}
	
	public IStore setDelegate(GreatStoreDelegate delegate){
		if (delegate == null) {
			_delegate = GreatStoreDelegate.Null;
		}else {
			_delegate = delegate;
		}
		return this;
	}
	
	public interface GreatStoreDelegate extends StoreDelegate ,NeedIStoreDelegate{

		// No-op delegate used when none is set
		public static final GreatStoreDelegate Null = new GreatStoreDelegate() {

			@Override
			public void onStartFetchData() {}

			@Override
			public void onNoNetWork() { }
			
			@Override
			public void onMoreFetchData() { }
			
			@Override
			public void onNoMoreData() {}
			
			@Override
			public void onCompleteFetchData(List list, boolean isFirstPage) {}
		};
		
		public void onCompleteFetchData(List list,boolean isFirstPage);
	}
	
}
