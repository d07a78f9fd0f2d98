/*
 * A small stand-in for the maker's library class co.lvdou.frame.util.image.ImageCacheManager: a
 * disk cache of downloaded images, one file per url under the app's cache dir.
 */
package co.lvdou.frame.util.image;

import android.text.TextUtils;
import android.util.Log;

import co.lvdou.lib.common.util.DownloadDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ImageCacheManager {

	private static ImageCacheManager sInstance;

	private ImageCacheManager() {
	}

	public static synchronized ImageCacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new ImageCacheManager();
		}
		return sInstance;
	}

	/** The path of url's cached file, or "" when it is not cached. */
	public String getCachePath(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		File file = cacheFile(url);
		return file.length() > 0 ? file.getAbsolutePath() : "";
	}

	/**
	 * Fetches url into the cache unless it is there already, and returns its path, or "" when it
	 * could not be had. It blocks: call it off the main thread.
	 */
	public String download(String url) {
		String path = getCachePath(url);
		if (path.length() > 0 || TextUtils.isEmpty(url)) {
			return path;
		}
		File target = cacheFile(url);
		File tmp = null;
		HttpURLConnection conn = null;
		try {
			target.getParentFile().mkdirs();
			// a file of its own per download, renamed when whole, so no reader sees a partial image
			tmp = File.createTempFile(target.getName(), ".tmp", target.getParentFile());
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			tmp.renameTo(target);
		} catch (IOException | RuntimeException e) {
			Log.w("ImageCacheManager", "download failed: " + url, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
		return getCachePath(url);
	}

	private static File cacheFile(String url) {
		String name = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
		return new File(new File(DownloadDirs.context.getCacheDir(), "images"), name);
	}
}
