/*
 * A small stand-in for the maker's library interface co.lvdou.framework.net.http.StringCallback:
 * the answer of an HttpRequest, called on the main thread.
 */
package co.lvdou.framework.net.http;

public interface StringCallback {

	/** The body of an HTTP 200 answer. */
	void onCallback(String body);

	/** Any other answer, or no answer. */
	void onFail();
}
