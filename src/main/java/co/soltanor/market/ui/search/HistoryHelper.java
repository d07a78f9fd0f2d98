package co.soltanor.market.ui.search;

import android.text.TextUtils;

import co.lvdou.lib.common.cache.CacheChecker;
import co.lvdou.lib.common.cache.CacheManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps search keywords as one comma-joined string under a fixed cache key, shared through a
 * single instance.
 */
public class HistoryHelper {
	
	private static final String SEARCH_HISTORY_CHACHE = "content://search/history/cache";
	private static final int MAX_CACHE = 9;
	private final CacheManager _cacheManager;
	private static HistoryHelper _instance;
	
	/**
	 * Every stored value is accepted as valid.
	 */
	final CacheChecker cacheChecker = new CacheChecker() {
		
		@Override
		public boolean isCacheValid(String cache) {
			return true;
		}
	};
	
	private HistoryHelper() {
		_cacheManager = CacheManager.getInstance();
	}
	
	private final List<String> getCorrectHistoryList() {
		return getSearchHistoryStrings();
	}
	
	/**
	 * The shared instance is created on the first call.
	 */
	public static HistoryHelper getInstance() {
		if (_instance == null) {
			_instance = new HistoryHelper();
		}
		return _instance;
	}
	
	// Stores the history as a comma separated list, newest first and without duplicates
	public final void cacheSearchHistory(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		
		List<String> keysList = getCorrectHistoryList();
		StringBuilder builder = new StringBuilder();
		builder.append(key);
		// An earlier copy of the key is dropped. For example, history "b,a" plus key "a" is stored
		// as "a,b". At most MAX_CACHE keys are kept, the oldest go. A keyword containing a comma
		// reads back as several entries.
		int count = 1;
		for (String k : keysList) {
			if (!k.equals(key) && count++ < MAX_CACHE) {
				builder.append(",");
				builder.append(k);
			}
		}
		
		_cacheManager.save(SEARCH_HISTORY_CHACHE, builder.toString(), cacheChecker);
	}
	
	public final void cleanSearchCache() {
		_cacheManager.save(SEARCH_HISTORY_CHACHE, "", cacheChecker);
	}
	
	public final void testCacheSearchHistory() {
		_cacheManager.save(SEARCH_HISTORY_CHACHE, "小豆丁,测试,美女,av", cacheChecker);
	}
	
	public final List<String> getSearchHistoryStrings() {
		String origin = _cacheManager.load(SEARCH_HISTORY_CHACHE, cacheChecker);
		
		// A missing or empty cache gives an immutable empty list.
		if (TextUtils.isEmpty(origin)) {
			return Collections.emptyList();
		}
		
		// The returned list has a fixed size.
		return Arrays.asList(TextUtils.split(origin, ","));
	}
}
