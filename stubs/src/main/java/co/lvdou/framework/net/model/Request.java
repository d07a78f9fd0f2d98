/*
 * A small stand-in for the maker's library class co.lvdou.framework.net.model.Request: the handle
 * of one request sent by HttpRequest.
 */
package co.lvdou.framework.net.model;

public class Request {

	private volatile boolean mCancelled;

	/** The request's callback is not called after this. */
	public void cancel() {
		mCancelled = true;
	}

	public boolean isCancelled() {
		return mCancelled;
	}
}
