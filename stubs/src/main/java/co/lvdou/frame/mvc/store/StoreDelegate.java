/*
 * A small stand-in for the maker's library interface co.lvdou.frame.mvc.store.StoreDelegate: the
 * type of the listener a store reports to; each store's own delegate interface extends it.
 */
package co.lvdou.frame.mvc.store;

public interface StoreDelegate {
}
