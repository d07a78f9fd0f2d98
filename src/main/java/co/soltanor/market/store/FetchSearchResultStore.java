/*
 * Runs a keyword search page by page over the network and passes each page, with the total result
 * count, to a delegate. fetchData stores the keyword, resets paging and calls fetchMoreData, which
 * sends a FetchSearchTask for the current page. handleCallBack then reads the total page count
 * from the response, delivers the items and advances the page. _isLoadingData allows one request
 * at a time, and hasMoreData compares the page counter with the last total page count read.
 */
package co.soltanor.market.store;

import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.frame.mvc.store.BaseStore;
import co.lvdou.frame.mvc.store.IStore;
import co.lvdou.frame.mvc.store.StoreDelegate;
import co.soltanor.market.global.NeedIStoreDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.net.FetchSearchTask;
import co.soltanor.market.utils.NetTaskHelper;

import java.util.List;

/**
 * 搜索结果的数据获取类
 *
 */
public class FetchSearchResultStore extends BaseStore{

	public static FetchSearchResultStore allocStore(){
		return new FetchSearchResultStore();
	}
	
	SearchResultStoreDelegate _delegate = SearchResultStoreDelegate.Null;
	private int _totalPage = -1;
	private int _currentPage = 1;
	private String _keyword;
	
	boolean _isLoadingData = false;
	final void handleCallBack(String response){
		boolean isFirstPage ;
		if (_currentPage == 1) {
			isFirstPage = true;
		}else {
			isFirstPage = false;
		}
		_totalPage = NetTaskHelper.getTotalPage(response);
		// Converted to a String because onCompleteFetchData takes the count in that form.
		String totalCount = String.valueOf(NetTaskHelper.getTotalCount(response));
		List datas = LockBean.getDatas(response, isFirstPage);
		// On page one an empty result is reported as onNoSearchData; on a later page it means the
		// results ran out and is reported as onNoMoreData.
		if (datas.size()>0) {
			_delegate.onCompleteFetchData(datas, isFirstPage,totalCount);
			_currentPage ++;
		}else {
			if (_currentPage>1) {
				_delegate.onNoMoreData();
			}else {
				_delegate.onNoSearchData();
			}
		}
	}
	
	
	public void fetchData(final String keyword){
		_delegate.onStartFetchData();
		_keyword = keyword;
		_totalPage = -1;
		_currentPage = 1;
		fetchMoreData(keyword);
	}
	
	/**
	 * The request is built from this argument, not from the stored _keyword, so paging callers
	 * pass the keyword again.
	 */
	public void fetchMoreData(final String keyword){
		// A call made while a request is outstanding returns at once; the flag is cleared in both
		// callbacks and on the offline path.
		if (_isLoadingData) {
			return ;
		}
		_isLoadingData = true;
		if (_currentPage != 1) {
			_delegate.onMoreFetchData();
		}
		if (DeviceHelper.getInstance().isNetworkAvailable()) {
			mRequestHandle = new FetchSearchTask(keyword, _currentPage).build(new StringCallback() {
				@Override
				public void onCallback(String response) {
					FetchSearchResultStore.this.handleCallBack(response);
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
	 * Example: if the response reported 5 pages and pages 1 to 5 have loaded, _currentPage is 6
	 * and 6 <= 5 gives false.
	 */
	public boolean hasMoreData(){
		return (_currentPage <= _totalPage);
	}
	
	
	@Override
	public IStore setDelegate(StoreDelegate delegate){
		return setDelegate((SearchResultStoreDelegate) delegate);
	}
	
	public IStore setDelegate(SearchResultStoreDelegate delegate){
		if (delegate != null) {
			_delegate = delegate;
		}else {
			_delegate = SearchResultStoreDelegate.Null;
		}
		return this;
	}
	
	public interface SearchResultStoreDelegate extends StoreDelegate ,NeedIStoreDelegate{
		
		// No-op delegate used when none is set
		public static final SearchResultStoreDelegate Null = new SearchResultStoreDelegate() {
			@Override
			public void onStartFetchData() {}
			
			@Override
			public void onNoNetWork() {}
			
			@Override
			public void onMoreFetchData() {}
			
			@Override
			public void onNoMoreData() {}
			
			@Override
			public void onCompleteFetchData(List list,boolean isFirstPage, String totalCount) {}

			@Override
			public void onNoSearchData() {}
		};
		
		public void onNoSearchData();
		public void onCompleteFetchData(List list,boolean isFirstPage, String totalCount);
	}
	
}
