/*
 * Loads one category's item list page by page from the network and reports each outcome to a
 * delegate. fetchData resets paging and starts at page one. fetchMoreData requests the current
 * page, then handleCallBack parses the response, advances the page counter and picks which
 * delegate callback fires. _isLoadingData lets only one request run at a time, and _totalPage,
 * read from each response, drives hasMoreData.
 */
package co.soltanor.market.store;

import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.frame.mvc.store.BaseStore;
import co.lvdou.frame.mvc.store.IStore;
import co.lvdou.frame.mvc.store.StoreDelegate;
import co.soltanor.market.global.NeedIStoreDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.net.FetchCategoryListTask;
import co.soltanor.market.utils.NetTaskHelper;
import co.soltanor.market.utils.Tools;

import java.util.List;

public class CategoryListStore extends BaseStore{

	public static CategoryListStore allocStore(){
		return new CategoryListStore();
	}
	
	CategoryListStoreDelegate _delegate = CategoryListStoreDelegate.Null;
	private int _totalPage = -1;
	private int _currentPage = 1;
	
	
	/**
	 * Set before a request starts and cleared only after the response or failure has been handled,
	 * so calls to fetchMoreData that overlap are dropped.
	 */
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
		// A non-empty page is delivered and the counter advanced; an empty page means end of data
		// after page one, or an empty category on page one.
		if (datas.size()>0) {
			_delegate.onCompleteFetchData(datas, isFirstPage);
			_currentPage ++;
		}else {
			if (_currentPage>1) {
				_delegate.onNoMoreData();
			}else {
				_delegate.onEmpty();
			}
		}
	}
	
	
	public void fetchData(final int categoryId){
		_delegate.onStartFetchData();
		_totalPage = -1;
		_currentPage = 1;
		fetchMoreData(categoryId);
	}
	
	public void fetchMoreData(final int categoryId){
		if (_isLoadingData) {
			return ;
		}
		_isLoadingData = true;
		// fetchData announces page one through onStartFetchData, so onMoreFetchData fires only for
		// later pages.
		if (_currentPage != 1) {
			_delegate.onMoreFetchData();
		}
		if (Tools.isNetOK()) {
			mRequestHandle = new FetchCategoryListTask(categoryId, _currentPage).build(new StringCallback() {
				@Override
				public void onCallback(String response) {
					CategoryListStore.this.handleCallBack(response);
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
	 * Example: with 3 total pages, after page 1 loads _currentPage is 2 and 2 <= 3 gives true;
	 * after page 3 it is 4 and the result is false. Before any response _totalPage is -1, so this
	 * is false.
	 */
	public boolean hasMoreData(){
		return (_currentPage <= _totalPage);
	}
	
	
	@Override
	public IStore setDelegate(StoreDelegate delegate){
		// A delegate of another type fails this cast with ClassCastException; null passes the cast
		// and is replaced by Null.
		return setDelegate((CategoryListStoreDelegate) delegate);
	}
	
	public IStore setDelegate(CategoryListStoreDelegate delegate){
		if (delegate == null) {
			_delegate = CategoryListStoreDelegate.Null;
		}else {
			_delegate = delegate;
		}
		return this;
	}
	
	public interface CategoryListStoreDelegate extends StoreDelegate ,NeedIStoreDelegate{

		// No-op delegate used when none is set
		public static final CategoryListStoreDelegate Null = new CategoryListStoreDelegate() {

			@Override
			public void onStartFetchData() {	}

			@Override
			public void onMoreFetchData() {	}

			@Override
			public void onCompleteFetchData(List list, boolean isFirstPage) {}

			@Override
			public void onNoMoreData() { }

			@Override
			public void onNoNetWork() { }

			@Override
			public void onEmpty() { }
		};
		
		public void onEmpty();
		public void onCompleteFetchData(List list,boolean isFirstPage);
	}
	
}
