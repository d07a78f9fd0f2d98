/*
 * A small stand-in for the maker's library class co.lvdou.lib.common.cache.CacheManager: string
 * values by key in the app's SharedPreferences, so they survive a restart.
 */
package co.lvdou.lib.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import co.lvdou.lib.common.util.DownloadDirs;

public class CacheManager {

	private static final String PREFS_NAME = "lvdou_cache";
	private static CacheManager sInstance;

	private CacheManager() {
	}

	public static synchronized CacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new CacheManager();
		}
		return sInstance;
	}

	/** Stores value under key, unless the checker refuses it. */
	public void save(String key, String value, CacheChecker checker) {
		if (checker != null && !checker.isCacheValid(value)) {
			return;
		}
		prefs().edit().putString(key, value).commit();
	}

	/** The value stored under key, or null when there is none or the checker refuses it. */
	public String load(String key, CacheChecker checker) {
		String value = prefs().getString(key, null);
		if (value == null || (checker != null && !checker.isCacheValid(value))) {
			return null;
		}
		return value;
	}

	private static SharedPreferences prefs() {
		return DownloadDirs.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
