package co.soltanor.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.soltanor.market.MyApplication;

import java.io.File;

/**
 * Screen, storage, network and package helpers. Methods without a context argument use the
 * application (MyApplication.MY_SELF).
 */
public final class Tools {

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean hasSdcard() {
		return DeviceHelper.getInstance().isSdCardMounted();
	}

	public static boolean isNetOK() {
		return DeviceHelper.getInstance().isNetworkAvailable();
	}

	/**
	 * Hands the file to the system installer.
	 */
	public static void installAPK(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.MY_SELF.startActivity(intent);
	}

	public static boolean isInstallComplete(String pkg) {
		try {
			MyApplication.MY_SELF.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the package's launcher activity; does nothing when it has none.
	 */
	public static void startSingleApk(Context context, String pkg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so it shows every row inside a
	 * scrolling parent. Call after setAdapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
