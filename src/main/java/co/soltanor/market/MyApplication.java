package co.soltanor.market;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import co.lvdou.base.core.util.ByteDecoder;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.framework.net.model.Params;
import co.lvdou.lib.common.util.DownloadDirs;
import co.soltanor.market.download.DownloadProxy;

import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * Keeps this instance in MY_SELF, with the channel, device values and download proxy set up in
 * onCreate, plus a list of registered activities.
 */
public class MyApplication extends Application {

	public static MyApplication MY_SELF;

	private final static String _channel_prefix = "unlocker20_";
	private String _channel;
	private DownloadProxy _downloadProxy;
	private String _imei;
	private String _imsi;
	private String _cert;
	private int _versionCode;
	private String _mobileType;
	private DeviceHelper _deviceHelper;

	private final LinkedList _runningActList = new LinkedList();

	/**
	 * Prefixes the UMENG_CHANNEL meta-data, e.g. "abc" gives "unlocker20_abc" and 1001 gives
	 * "unlocker20_1001". With no meta-data the result is "unlocker20_unknown".
	 */
	private String getChannel() {
		ApplicationInfo appInfo = null;
		try {
			PackageManager pm = getPackageManager();
			if (pm != null) {
				appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String channel;
		if (appInfo == null || appInfo.metaData == null) {
			channel = "unknown";
		} else {
			String str;
			try {
				str = appInfo.metaData.getString("UMENG_CHANNEL");
			} catch (Exception e) {
				str = null;
			}

			// Bundle.getString returns null for a non-string value, so numeric channels are read
			// here. A missing key yields 0, giving "unlocker20_0".
			if (str == null) {
				int i = appInfo.metaData.getInt("UMENG_CHANNEL");
				str = i + "";
			}

			channel = str;
		}

		return _channel_prefix + channel;
	}

	public void addRunningAct(Activity activity) {
		_runningActList.add(activity);
	}

	public Params getBaseParams() {
		Params bussinessParam = new Params();
		bussinessParam.put("cid", _channel);
		bussinessParam.put("mac", _imei);
		bussinessParam.put("imsi", _imsi);
		bussinessParam.put("cert", _cert);
		bussinessParam.put("version", String.valueOf(_versionCode));
		// Only the model and manufacturer are URL-encoded, using the platform default charset. The
		// other values go in unchanged.
		bussinessParam.put("dev", URLEncoder.encode(_mobileType));
		bussinessParam.put("fac", URLEncoder.encode(Build.MANUFACTURER));
		bussinessParam.put("plat", "1");
		return bussinessParam;
	}

	public String getChannelId() {
		return _channel;
	}

	public DownloadProxy getDownloadManager() {
		return _downloadProxy;
	}

	public boolean hasBackgroundRunningAct() {
		// True once two or more activities are registered.
		return _runningActList.size() > 1;
	}

	public boolean hasRunningAct() {
		return _runningActList.size() > 0;
	}

	@Override
	public void onCreate() {
		// Set before anything else so code reading DownloadDirs.context, such as the action
		// failure messages, finds a context.
		if (DownloadDirs.context == null) {
			DownloadDirs.context = getApplicationContext();
		}
		super.onCreate();
		MY_SELF = this;
		_channel = getChannel();
		_deviceHelper = DeviceHelper.getInstance();
		_imei = _deviceHelper.getImei();
		_imsi = _deviceHelper.getImsi();
		// Must come after _imei is read, since the cert is derived from its bytes.
		_cert = new String(ByteDecoder.decode(_imei.getBytes()));
		_versionCode = _deviceHelper.getVersionCode();
		_mobileType = _deviceHelper.getPhoneModel();
		_downloadProxy = DownloadProxy.getInstance(this);
	}

	public void removeAllAct() {
		// Finishes the newest-registered activity first. The list itself is not emptied here.
		for (int i = _runningActList.size()-1; i >= 0; --i) {
			Activity activity = (Activity)_runningActList.get(i);
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public void removeRunningAct(Activity activity) {
		if (_runningActList != null && activity != null) {
			_runningActList.remove(activity);
		}
	}

	public void showToast(int resId) {
		Toast.makeText(
			getApplicationContext(),
			getResources().getString(resId),
			Toast.LENGTH_SHORT
		).show();
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
