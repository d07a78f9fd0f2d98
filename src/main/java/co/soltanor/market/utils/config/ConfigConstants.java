/*
 * Holds the fixed settings for the downloaded menu configuration: how long a saved copy counts as
 * fresh, where it is stored, the signature a valid file must carry, and the URLs for its checksum
 * and its body.
 */
package co.soltanor.market.utils.config;

import android.content.Context;

import java.io.File;

public final class ConfigConstants {
	
	/**
	 * 1000 × 60 × 2 = 120000 ms; a saved config whose modification time is older than this is
	 * treated as overdue.
	 */
	public static long ConfigValidTime = 1000 * 60 * 2; //2分钟

	private static final String CONFIG_MD5_URL = "http://app.example/app/config/fx.md5";
	private static final String CONFIG_DOWN_URL = "http://app.example/app/config/fx.conf";
	
	public static String getNetworkConfigSavePath(Context context){
		String savePath;
		// When getFilesDir() gives null a fixed external path is used; otherwise config.xml sits
		// in the app's files directory.
		if (context.getFilesDir() == null){
			savePath = "/sdcard/config.xml";
		}else {
			savePath = context.getFilesDir().getAbsolutePath()
					+ File.separator + "config.xml";
		}
		return savePath;
	}
	
	public static String getSignature(){
		return "co.example";
	}
	
	public static String getConfigMd5Url() {
		// Appending the current time in milliseconds makes each request URL distinct.
		return CONFIG_MD5_URL + "?random=" + System.currentTimeMillis();
	}

	public static String getConfigDownUrl() {
		return CONFIG_DOWN_URL + "?random=" + System.currentTimeMillis();
	}

}
