/*
 * A small stand-in for the maker's library interface co.lvdou.lib.common.cache.CacheChecker:
 * decides whether a cached value may be used.
 */
package co.lvdou.lib.common.cache;

public interface CacheChecker {

	boolean isCacheValid(String cache);
}
