/*
 * Checks, ages and refreshes the downloaded menu configuration stored at the ConfigConstants save
 * path. A saved file counts only if it is a regular file whose decoded XML carries the expected
 * signature in its first for element. It is overdue when it is missing, invalid, or untouched for
 * longer than ConfigValidTime. updateNetworkConfig compares the local file's MD5 with the
 * server's, and starts a background DownloadTask when they differ or no file exists. The shared
 * mDownloadTask field stops a second download from starting until the listener clears it on
 * completion, failure or cancel.
 */
package co.soltanor.market.utils.config;

import android.content.Context;
import android.util.Xml;

import co.lvdou.base.core.util.ByteDecoder;
import co.lvdou.lib.common.util.DownloadDirs;
import co.lvdou.base.common.util.FileMd5Util;
import co.lvdou.base.core.net.DownloadListener;
import co.lvdou.base.core.net.DownloadTask;
import co.lvdou.framework.net.http.HttpRequest;
import co.lvdou.framework.net.http.StringCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public final class ConfigHelper {

	public static boolean hasNetworkConfig(Context context) {
		String savePath = ConfigConstants.getNetworkConfigSavePath(context);
		File configFile = new File(savePath);
		if (configFile.exists()) {
			if (configFile.isDirectory()) {
				// A directory at the save path is deleted and false is returned, so a later
				// download can write the file there.
				configFile.delete();// 打死个不听话的....
			} else {
				return isValidConfig(context, savePath);// 是否为本公司的配置文件
			}
		}
		return false;
	}

	public static boolean isNetworkConfigOverdue(Context context) {
		if (hasNetworkConfig(context)) {
			File configFile = new File(
					ConfigConstants.getNetworkConfigSavePath(context));
			long nowTime = System.currentTimeMillis();
			// Example: with ConfigValidTime at 120000, a file last modified 150000 ms ago gives
			// 150000 > 120000, so it is overdue. A file just touched by a matching MD5 check is
			// not overdue.
			return nowTime - configFile.lastModified() > ConfigConstants.ConfigValidTime;
		}
		// A missing or invalid file is always reported as overdue.
		return true;
	}

	/**
	 * Reads the whole file, runs it through ByteDecoder.decode, then pull-parses the result up to
	 * the first for start tag. Returns true only when that tag's text equals the signature,
	 * ignoring case. Any I/O or parse exception leaves the result false.
	 */
	private static boolean isValidConfig(Context context, String savePath) {
		boolean isValidConfig = false;
		// 读取文件
		BufferedReader bufr = null;
		try {
			InputStream is = new FileInputStream(new File(savePath));
			byte[] d = new byte[is.available()];
			is.read(d);
			is.close();

			// 先解码
			byte[] deByte = ByteDecoder.decode(d);

			ByteArrayInputStream bais = new ByteArrayInputStream(deByte);
			InputStreamReader isr = new InputStreamReader(bais);
			bufr = new BufferedReader(isr);

			// 再解析
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(bufr);
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG
						&& parser.getName().equalsIgnoreCase("for")) {
					String signature = parser.nextText();
					if (signature.equalsIgnoreCase(ConfigConstants.getSignature())) {
						isValidConfig = true;
					}
					// Only the first for element is checked; a mismatch there ends the scan with
					// false.
					break;
				}
				type = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (bufr != null) {
				try {
					bufr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isValidConfig;
	}


	// ////////////////////////////////////////////////////
	// --------------------------------异步下载配置文件
	// ////////////////////////////////////////////////////

	static DownloadTask mDownloadTask;

	/**
	 * Shared listener: each terminal callback releases and clears mDownloadTask so that
	 * updateNetworkConfig can start a new download later.
	 */
	static DownloadListener mDownloadTaskDelegate = new DownloadListener() {

		@Override
		public void onStart(String downloadURL) {
		}

		@Override
		public void onFail() {
			if (mDownloadTask != null) {
				mDownloadTask.release();
				mDownloadTask = null;
			}
		}

		@Override
		public void onDownloading(long downCount, long downTotal,
				int downPercentage, String downSpeed, String downRemainTime) {
		}

		@Override
		public void onComplete() {
			if (mDownloadTask != null) {
				mDownloadTask.release();
				mDownloadTask = null;
			}
		}

		@Override
		public void onCancel() {
			if (mDownloadTask != null) {
				mDownloadTask.release();
				mDownloadTask = null;
			}
		}

	};

	public static void updateNetworkConfig(Context context) {
		final String savePath = ConfigConstants.getNetworkConfigSavePath(context);
		final File configFile = new File(savePath);
		
		if (configFile.exists()) {// 配置文件已存在
			// The MD5 of the current file is computed on the calling thread, before the request is
			// sent.
			final String md5 = FileMd5Util.getFileMd5(configFile);
			HttpRequest.execute(ConfigConstants.getConfigMd5Url(), null, new StringCallback() {

				// A failed checksum request does nothing: the existing file stays in use, and the
				// next overdue check calls this method again.
				@Override
				public void onFail() {
				}

				@Override
				public void onCallback(String resultStr) {
					boolean isSameConfig = false;
					// On a matching checksum the file's modification time is reset to now.
					// isNetworkConfigOverdue then reports it fresh for another ConfigValidTime
					// without any download.
					if (resultStr != null && md5.equalsIgnoreCase(resultStr)) {// md5和现有文件的相同
						configFile.setLastModified(System.currentTimeMillis());
						isSameConfig = true;
					}
					if (!isSameConfig) {// md5不同，那么就执行下载动作
						String downURL = ConfigConstants.getConfigDownUrl();
						// Skipped while an earlier download is still tracked, so this method
						// starts at most one at a time.
						if (mDownloadTask == null) {
							// The server's checksum string is passed as the last argument here;
							// the no-file branch below uses the constructor without it.
							mDownloadTask = new DownloadTask(DownloadDirs.DEFAULT, downURL,
									new File(savePath), mDownloadTaskDelegate, resultStr);
							new Thread(mDownloadTask).start();
						}
					}
				}
			});
		}else {
			String downURL = ConfigConstants.getConfigDownUrl();
			if (mDownloadTask == null) {
				mDownloadTask = new DownloadTask(DownloadDirs.DEFAULT, downURL,
						new File(savePath), mDownloadTaskDelegate);
				new Thread(mDownloadTask).start();
			}
		}
	}


}
