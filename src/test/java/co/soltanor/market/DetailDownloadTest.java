/*
 * Drives the detail screen's download button for lock 101 through each stage in one Robolectric
 * test. It first checks the button with no SD card, then against a refused proxy port. It then
 * retries, pauses and resumes the download under a DownloadGate, installs it and opens it as a
 * launchable package. At each step the label, progress views, bean state and apk on disk are
 * checked against each other, so the steps must run in this order.
 */
package co.soltanor.market;

import static co.soltanor.market.DownloadGate.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import app.download.model.*;
import co.lvdou.base.common.util.FileMd5Util;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.global.PathSetting;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.view.DownloadBtn;

import java.io.File;
import java.net.ServerSocket;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The detail screen's download button. */
@RunWith(RobolectricTestRunner.class)
public class DetailDownloadTest {

	private static String label(View btn) {
		return DownloadGate.text(btn, R.id.download_txt);
	}

	@Test
	public void downloadButton() throws Exception {
		MyApplication app = TestSupport.startApp();
		DownloadGate.clearApkDir();
		ActDetail.show(app, 101);
		// The intent that ActDetail.show started is taken from the shadow application and used to
		// build the real activity.
		ActDetail act = Robolectric.buildActivity(ActDetail.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The title shows the lock's name only once its details have loaded, so the button is
		// tested after that.
		settle(() -> "纯白时光".equals(DownloadGate.text(act.getTitleBarView(), R.id.titlebar_title_txt)));
		DownloadBtn btn = act.findViewById(R.id.actdetail_downloadbtn);
		assertEquals("下载", label(btn));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		btn.performClick();
		assertEquals("请检查是否插入sd卡", ShadowToast.getTextOfLatestToast());
		assertNull(app.getDownloadManager().getDownloadBean(101, DownloadType.Apk));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A socket bound to port 0 gets a free port and is closed at once, so with the HTTP proxy
		// pointed there every request is refused and the download ends in error.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			btn.performClick();
			settle(() -> "下载失败".equals(label(btn)));
		} finally {
			// The finally block calls useAsProxy whether or not the wait succeeds.
			TestSupport.server().useAsProxy();
		}
		DownloadBean failed = app.getDownloadManager().getDownloadBean(101, DownloadType.Apk);
		assertEquals(DownloadState.Error, failed.state);

		// a failed task is added again: progress, pause, resume, install
		DownloadGate gate = new DownloadGate(101);
		btn.performClick();
		// The worker is now blocked inside its first progress report with some bytes written, so
		// the next click lands mid-download.
		gate.awaitHeld();
		ProgressBar running = btn.findViewById(R.id.download_progressbar_pause);
		settle(() -> running.getVisibility() == View.VISIBLE && running.getProgress() > 0);
		assertEquals("下载中", label(btn));

		btn.performClick();
		// The worker is released only after the pause click, so it sees the pause instead of
		// finishing.
		gate.open();
		DownloadBean bean = app.getDownloadManager().getDownloadBean(101, DownloadType.Apk);
		View paused = btn.findViewById(R.id.download_progressbar_continue);
		settle(() -> bean.state == DownloadState.Pause && paused.getVisibility() == View.VISIBLE);
		long kept = bean.downloadedSize;
		assertTrue(kept > 0 && kept < bean.totalSize);
		// The partial bytes sit in a .tmp file beside the target path, and its length must match
		// the counted progress.
		assertEquals(kept, new File(bean.filePath + ".tmp").length());

		btn.performClick();
		settle(() -> bean.state == DownloadState.Complete && "安装".equals(label(btn)));
		// the resumed run began at the kept bytes: only a 206 answer to its Range request does so
		assertEquals(kept, gate.firstProgress);
		File apk = new File(PathSetting.APK_DIR + 101 + ".apk");
		assertEquals(bean.sum, FileMd5Util.getFileMd5(apk));
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());

		// once installed, the button opens the package
		ComponentName main = DownloadGate.install("co.lvdou.unlock.ld3101");
		btn.performClick();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
