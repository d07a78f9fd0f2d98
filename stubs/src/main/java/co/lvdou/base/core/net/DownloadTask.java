/*
 * A small stand-in for the maker's library class co.lvdou.base.core.net.DownloadTask: downloads one
 * url to a file when run. The bytes go to a file in the given folder under the app's cache dir
 * (DownloadDirs.DEFAULT) and replace the target only once they are whole and match the md5, so
 * the target keeps its old content until then.
 */
package co.lvdou.base.core.net;

import android.os.SystemClock;
import android.util.Log;

import co.lvdou.base.common.util.FileMd5Util;
import co.lvdou.base.core.util.StreamUtils;
import co.lvdou.frame.utils.calc.PercentUtils;
import co.lvdou.lib.common.util.DownloadDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

	private enum Result { COMPLETE, FAIL, CANCEL }

	private final String mDir;
	private final String mUrl;
	private final File mTarget;
	private final DownloadListener mListener;
	private final String mMd5;
	private volatile boolean mReleased;

	public DownloadTask(String dir, String url, File target, DownloadListener listener) {
		this(dir, url, target, listener, null);
	}

	/** md5: the expected MD5 hex of the file; null or empty checks nothing. */
	public DownloadTask(String dir, String url, File target, DownloadListener listener, String md5) {
		mDir = dir;
		mUrl = url;
		mTarget = target;
		mListener = listener;
		mMd5 = md5;
	}

	/** Stops the transfer if it is still running: it then reports onCancel() and keeps nothing. */
	public void release() {
		mReleased = true;
	}

	@Override
	public void run() {
		mListener.onStart(mUrl);
		File tmp = new File(new File(DownloadDirs.context.getCacheDir(), mDir), mTarget.getName() + ".tmp");
		Result result;
		try {
			result = transfer(tmp);
		} catch (IOException | RuntimeException e) {
			Log.w("DownloadTask", "download failed: " + mUrl, e);
			result = Result.FAIL;
		} finally {
			tmp.delete();
		}
		if (result == Result.COMPLETE) {
			mListener.onComplete();
		} else if (result == Result.CANCEL) {
			mListener.onCancel();
		} else {
			mListener.onFail();
		}
	}

	private Result transfer(File tmp) throws IOException {
		tmp.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return Result.FAIL;
			}
			long total = conn.getContentLengthLong();
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			long started = SystemClock.elapsedRealtime();
			long done = 0;
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				if (mReleased) {
					return Result.CANCEL;
				}
				out.write(buf, 0, n);
				done += n;
				long bytesPerSecond = done * 1000 / Math.max(1, SystemClock.elapsedRealtime() - started);
				String remain = total < 0 ? "" : (total - done) / Math.max(1, bytesPerSecond) + "s";
				mListener.onDownloading(done, total, PercentUtils.getPercent(done, total), bytesPerSecond / 1024 + "KB/s", remain);
			}
			out.close();
			out = null;
			if (FileMd5Util.isNotEmpty(mMd5) && !mMd5.equalsIgnoreCase(FileMd5Util.getFileMd5(tmp))) {
				return Result.FAIL;
			}
			mTarget.getParentFile().mkdirs();
			return tmp.renameTo(mTarget) ? Result.COMPLETE : Result.FAIL;
		} finally {
			StreamUtils.closeQuietly(out);
			StreamUtils.closeQuietly(in);
			conn.disconnect();
		}
	}
}
