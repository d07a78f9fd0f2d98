/*
 * Checks the download dialog for sample task 1 of type Act. Each open builds a bare activity and
 * shows a new dialog, which starts the task. A DownloadGate holds the worker at its first
 * progress, so the cancel, back-key and progress steps happen mid-download. The last cases delete
 * the task and take away the SD card or the network to see the dialog refuse to start.
 */
package co.soltanor.market;

import static co.soltanor.market.DownloadGate.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.ProgressBar;

import app.download.model.DownloadBean;
import co.soltanor.market.dialog.DownloadDialog;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.global.PathSetting;

import java.io.File;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The sample app's download dialog (task 1, type Act). */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

	/**
	 * Set afresh in setUp for each test.
	 */
	private MyApplication app;

	@Before
	public void setUp() {
		app = TestSupport.startApp();
		DownloadGate.clearApkDir();
	}

	private static DownloadDialog open() {
		// A plain Activity built through Robolectric is enough to host the dialog.
		DownloadDialog dialog = new DownloadDialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		return dialog;
	}

	private DownloadBean task() {
		return app.getDownloadManager().getDownloadBean(1, DownloadType.Act);
	}

	private static void back(DownloadDialog dialog) {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Opens a dialog that is expected to refuse: it must toast the given text, show the fail line
	 * and create no task.
	 */
	private void assertFails(String toast) {
		DownloadDialog dialog = open();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.actdown_dialog_fail_txt).getVisibility());
		assertNull(task());
	}

	@Test
	public void sampleAppDialog() {
		// the cancel button deletes the task and closes
		DownloadGate gate = new DownloadGate(1);
		DownloadDialog dialog = open();
		gate.awaitHeld();
		dialog.findViewById(R.id.actdown_dialog_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertNull(task());
		gate.open();

		// so do two back presses within a second
		gate = new DownloadGate(1);
		dialog = open();
		gate.awaitHeld();
		back(dialog);
		assertEquals("再次点击返回按键将退出下载", ShadowToast.getTextOfLatestToast());
		// Moving the main looper's clock 1100 ms on lets the one-second window lapse, so the next
		// press only warns again and the dialog stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		back(dialog);
		assertTrue(dialog.isShowing());
		back(dialog);
		assertFalse(dialog.isShowing());
		assertNull(task());
		gate.open();

		// progress in percent, then the installer starts and the dialog closes
		gate = new DownloadGate(1);
		DownloadDialog shown = open();
		gate.awaitHeld();
		ProgressBar bar = shown.findViewById(R.id.actdown_dialog_progress_bar);
		settle(() -> bar.getProgress() > 0);
		// Integer percent, read while the held worker cannot change either size; for example 300
		// of 1000 bytes gives 30.
		long percent = task().downloadedSize * 100 / task().totalSize;
		assertEquals(percent, bar.getProgress());
		assertEquals(percent + "%", DownloadGate.text(shown.getWindow().getDecorView(), R.id.actdown_dialog_progress_txt));
		gate.open();
		// Opening the gate lets the download finish, and the dialog then closes itself.
		settle(() -> !shown.isShowing());
		File apk = new File(PathSetting.APK_DIR + "1.apk");
		assertTrue(apk.exists());
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());

		// no SD card, no network
		app.getDownloadManager().deleteDownloadTask(1, DownloadType.Act, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFails("请检查是否插入SD卡");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A null active network stands for no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFails("请检查网络是否连接");
	}
}
