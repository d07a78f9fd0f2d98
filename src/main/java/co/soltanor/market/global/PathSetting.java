/*
 * Builds fixed directory paths under an unlockermarket folder on external storage once, when the
 * class is first loaded. Each path ends in a separator, so callers can append file names directly.
 * No directory is created here.
 */
package co.soltanor.market.global;

import android.os.Environment;

import java.io.File;

public final class PathSetting {

	public static final String CACHE_DIR;
	public static final String APK_DIR;
	public static final String THUMB_DIR;
	public static final String UNLOCKER_DIR;
	private static final String ROOT_DIR;

	static {
		ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator
				+ "unlockermarket" + File.separator;
		UNLOCKER_DIR = ROOT_DIR + "unlocker" + File.separator;
		APK_DIR = ROOT_DIR + "apk" + File.separator;
		THUMB_DIR = ROOT_DIR + "thumb" + File.separator;
		CACHE_DIR = ROOT_DIR + "cache" + File.separator;
	}

}
