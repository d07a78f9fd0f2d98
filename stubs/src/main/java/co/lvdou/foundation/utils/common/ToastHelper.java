/*
 * A small stand-in for the maker's library class co.lvdou.foundation.utils.common.ToastHelper:
 * shows a short toast with the application context. Call it on the main thread.
 */
package co.lvdou.foundation.utils.common;

import android.widget.Toast;

import co.lvdou.lib.common.util.DownloadDirs;

public final class ToastHelper {

	private ToastHelper() {
	}

	public static void show(String text) {
		Toast.makeText(DownloadDirs.context, text, Toast.LENGTH_SHORT).show();
	}
}
