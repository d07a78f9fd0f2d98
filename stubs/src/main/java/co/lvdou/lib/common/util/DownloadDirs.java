/*
 * A small stand-in for the maker's library class co.lvdou.lib.common.util.DownloadDirs: the
 * application context the library classes work with, and where downloads are kept while they run.
 */
package co.lvdou.lib.common.util;

import android.content.Context;

public final class DownloadDirs {

	/** The application context; MyApplication.onCreate sets it before anything else. */
	public static Context context;

	/**
	 * The default folder, under the app's cache dir, that keeps a download until it is whole and
	 * checked (see co.lvdou.base.core.net.DownloadTask).
	 */
	public static final String DEFAULT = "download";

	private DownloadDirs() {
	}
}
