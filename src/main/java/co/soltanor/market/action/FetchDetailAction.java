package co.soltanor.market.action;

import co.lvdou.lib.action.ActionDelegate;
import co.lvdou.lib.action.BaseAction;
import co.lvdou.framework.net.http.StringCallback;
import co.soltanor.market.global.NeedIStoreDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.net.FetchDetailTask;
import co.soltanor.market.utils.NetTaskHelper;

/**
 * Loads one lock's detail by id and hands the parsed LockBean to the delegate.
 */
public class FetchDetailAction extends BaseAction {

    private long lockId;
	
	OnObtainLockBean _delegate = OnObtainLockBean.Null;
	
	private FetchDetailAction(long id) {
        lockId = id;
	}
	
	public static FetchDetailAction obtainAction(long id) {
		return new FetchDetailAction(id);
	}

	@Override
	protected void runCore() {
		_delegate.onStartFetchData();

        new FetchDetailTask(lockId).build(new StringCallback() {
            @Override
            public void onCallback(String body) {
                // The body is checked before parsing. An invalid body and a network failure both
                // report (false, null) and then the completion event.
                final boolean valid = NetTaskHelper.isValid(body);
                if (valid) {
                    LockBean lockBean = LockBean.getLockSingleBean(body);
                    _delegate.getLockBeanComplete(true, lockBean);
                } else {
                    _delegate.getLockBeanComplete(false, null);
                }
                dispatchOnExecuteCompleteEvent();
            }

            @Override
            public void onFail() {
                _delegate.getLockBeanComplete(false, null);
                dispatchOnExecuteCompleteEvent();
            }
        });
	}

	@Override
	public BaseAction setDelegate(ActionDelegate delegate) {
		return setDelegate((OnObtainLockBean) delegate);
	}
	
	/**
	 * Null is ignored, keeping the previous delegate, which starts as the no-op Null.
	 */
	public BaseAction setDelegate(OnObtainLockBean delegate) {
		if (delegate != null) {
			_delegate = delegate;
		}
		return this;
	}
	
	
	public static interface OnObtainLockBean extends ActionDelegate, NeedIStoreDelegate {
		
		/**
		 * Every callback is a no-op, so runCore can call _delegate without null checks.
		 */
		public final static OnObtainLockBean Null = new OnObtainLockBean() {

            @Override
            public void getLockBeanComplete(boolean success, LockBean bean) {

            }

			@Override
			public void onStartFetchData() {

			}

			@Override
			public void onMoreFetchData() {

			}

			@Override
			public void onNoNetWork() {

			}

			@Override
			public void onNoMoreData() {

			}
		};

        void getLockBeanComplete(boolean success, LockBean bean);
    }

}
