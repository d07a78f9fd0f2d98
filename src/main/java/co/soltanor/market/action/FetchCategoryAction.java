package co.soltanor.market.action;

import co.lvdou.lib.action.ActionDelegate;
import co.lvdou.lib.action.BaseAction;
import co.lvdou.lib.common.cache.CacheChecker;
import co.lvdou.lib.common.cache.CacheManager;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.model.CategoryBean;
import co.soltanor.market.net.FetchCategoryTask;

import java.util.List;

/**
 * Fetches the category list, reports it to the delegate and caches the raw response under the
 * request URL.
 */
public class FetchCategoryAction extends BaseAction {
	
	OnCategoryDelegate _delegate = OnCategoryDelegate.Null;
	
	public interface OnCategoryDelegate extends ActionDelegate {

        public void startFetch();
        public void completeFetched(boolean success, List<CategoryBean> list);
		OnCategoryDelegate Null = new OnCategoryDelegate() {

            @Override
            public void startFetch() {

            }

            @Override
            public void completeFetched(boolean success, List<CategoryBean> list) {

            }
        };
	}
	
	public static FetchCategoryAction obtainAction() {
		return new FetchCategoryAction();
	}

	@Override
	protected void runCore() {
		
		// Accepts only a body that holds categories, so an error or broken answer is not cached.
		final CacheChecker checker = new CacheChecker() {
			@Override
			public boolean isCacheValid(String body) {
				return !CategoryBean.obtainBean(body).isEmpty();
			}
		};
		
		_delegate.startFetch();
		
		FetchCategoryTask task = new FetchCategoryTask();
		final CacheManager cacheManager = CacheManager.getInstance();
		final String key = task.getRequestUrl();
		
		task.build(new StringCallback() {

            @Override
            public void onCallback(String body) {
                // The delegate gets the parsed list before the body is saved; an answer with no
                // categories is a failure. Both paths end with the completion event.
                List<CategoryBean> list = CategoryBean.obtainBean(body);
                _delegate.completeFetched(!list.isEmpty(), list);
                cacheManager.save(key, body, checker);
                dispatchOnExecuteCompleteEvent();
            }

            @Override
            public void onFail() {
                _delegate.completeFetched(false, null);
                dispatchOnExecuteCompleteEvent();
            }
        });
	}

	@Override
	public BaseAction setDelegate(ActionDelegate delegate) {
		return setDelegate((OnCategoryDelegate) delegate);
	}
	
	/**
	 * A null delegate is ignored and the current one kept. The ActionDelegate overload throws
	 * ClassCastException for any other delegate type.
	 */
	public BaseAction setDelegate(OnCategoryDelegate delegate) {
		if (delegate != null) {
			_delegate = delegate;
		}
		return this;
	}

}
