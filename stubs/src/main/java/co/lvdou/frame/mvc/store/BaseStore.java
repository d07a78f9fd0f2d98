/*
 * A small stand-in for the maker's library class co.lvdou.frame.mvc.store.BaseStore: keeps the
 * handle of the store's last request so that release() can cancel it.
 */
package co.lvdou.frame.mvc.store;

import co.lvdou.framework.net.model.Request;

public abstract class BaseStore implements IStore {

	protected Request mRequestHandle;

	@Override
	public void release() {
		if (mRequestHandle != null) {
			mRequestHandle.cancel();
			mRequestHandle = null;
		}
	}
}
