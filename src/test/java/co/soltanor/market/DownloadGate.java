package co.soltanor.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.download.model.DownloadBean;
import app.download.task.DownloadListener;
import co.soltanor.market.download.*;
import co.soltanor.market.global.PathSetting;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

/** Download tests' helpers; an instance holds task id's worker at its first progress until opened. */
final class DownloadGate implements DownloadListener {

	private final long id;
	private final CountDownLatch held = new CountDownLatch(1), open = new CountDownLatch(1);
	private boolean started;
	/** downloadedSize at the first progress report of the latest run */
	volatile long firstProgress = -1;

	DownloadGate(long id) {
		this.id = id;
		MyApplication.MY_SELF.getDownloadManager().addDownloadObserver(this);
	}

	/** TestSupport.waitFor, moving the looper's clock on so that delayed posts run too. */
	static void settle(BooleanSupplier condition) {
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** Empties the apk folder, where files of earlier tests would count as downloaded. */
	static void clearApkDir() {
		File[] files = new File(PathSetting.APK_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/** Adds lock id's apk as the detail screen does; starts it unless md5 is null ("" checks none). */
	static DownloadBean add(long id, String md5) {
		DownloadProxy proxy = MyApplication.MY_SELF.getDownloadManager();
		proxy.addDownloadTask(DownloadBeanFactory.getInstance(id, "lock" + id, PathSetting.APK_DIR + id + ".apk",
				"http://download.example/apps/lock/ld3" + id + ".apk", null, DownloadType.Apk, "co.lvdou.unlock.ld" + id));
		if (md5 != null) {
			proxy.startDownloadTask(id, DownloadType.Apk, md5);
		}
		return proxy.getDownloadBean(id, DownloadType.Apk);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static ComponentName install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(MyApplication.MY_SELF.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(MyApplication.MY_SELF.getPackageManager()).addIntentFilterForActivity(main, launcher);
		return main;
	}

	void awaitHeld() {
		settle(() -> held.getCount() == 0);
	}

	void open() {
		open.countDown();
	}

	public void onStartDownload(DownloadBean down) {
		started |= down.id == id;
	}

	public void onDownloading(DownloadBean down) {
		if (down.id == id && started) {
			started = false;
			firstProgress = down.downloadedSize;
		}
		if (down.id == id && down.downloadedSize > 0 && held.getCount() > 0) {
			held.countDown();
			try {
				open.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void onDownloadComplete(DownloadBean down) {
	}

	public void onDownloadPause(DownloadBean down) {
	}

	public void onDownloadFail(DownloadBean down) {
	}

	public void onDownloadCancel(DownloadBean down) {
	}
}
