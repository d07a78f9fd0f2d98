/*
 * A small stand-in for the maker's library class co.lvdou.foundation.utils.common.DeviceHelper:
 * facts about the device and the app, read through DownloadDirs.context.
 */
package co.lvdou.foundation.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.lvdou.lib.common.util.DownloadDirs;

public class DeviceHelper {

	/** Given for the IMEI or IMSI when the phone service does not give one. */
	private static final String UNKNOWN_ID = "000000000000000";

	private static DeviceHelper sInstance;

	private DeviceHelper() {
	}

	public static synchronized DeviceHelper getInstance() {
		if (sInstance == null) {
			sInstance = new DeviceHelper();
		}
		return sInstance;
	}

	public boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) DownloadDirs.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Never null. */
	public String getImei() {
		try {
			return orUnknown(phone().getDeviceId());
		} catch (RuntimeException refused) { // SecurityException without the permission, or no phone
			return UNKNOWN_ID;
		}
	}

	/** Never null. */
	public String getImsi() {
		try {
			return orUnknown(phone().getSubscriberId());
		} catch (RuntimeException refused) {
			return UNKNOWN_ID;
		}
	}

	public int getVersionCode() {
		return packageInfo().versionCode;
	}

	public String getVersionName() {
		return packageInfo().versionName;
	}

	/** Hides the soft keyboard from the activity's window. */
	public void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		View view = focus != null ? focus : activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static TelephonyManager phone() {
		return (TelephonyManager) DownloadDirs.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orUnknown(String id) {
		return id == null || id.length() == 0 ? UNKNOWN_ID : id;
	}

	private static PackageInfo packageInfo() {
		Context context = DownloadDirs.context;
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("own package not found", e);
		}
	}
}
