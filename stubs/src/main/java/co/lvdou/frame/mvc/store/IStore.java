/*
 * A small stand-in for the maker's library interface co.lvdou.frame.mvc.store.IStore: a source of
 * data that reports to a delegate.
 */
package co.lvdou.frame.mvc.store;

public interface IStore {

	/** Sets the listener this store reports to; returns this store. */
	IStore setDelegate(StoreDelegate delegate);

	/** Cancels the store's request in flight, so its answer is not delivered. */
	void release();
}
