/*
 * Checks two engine rules through DownloadProxy. First, a finished file whose md5 does not match
 * fails the task and leaves nothing on disk. Second, a task paused mid-download is stored and
 * comes back paused after TestSupport.restart. It then resumes from its stored byte count to a
 * file with the right md5.
 */
package co.soltanor.market;

import static co.soltanor.market.DownloadGate.settle;
import static org.junit.Assert.*;

import app.download.manager.DownloadManager;
import app.download.model.*;
import co.lvdou.base.common.util.FileMd5Util;
import co.soltanor.market.download.*;

import java.io.*;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The rules of the download engine (app.download) as DownloadProxy hands them on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

	@Test
	public void md5MismatchAndAPausedTaskKeptAcrossRestart() throws Exception {
		MyApplication app = TestSupport.startApp();
		DownloadProxy proxy = app.getDownloadManager();
		DownloadGate.clearApkDir();
		// an md5 mismatch fails the task and keeps no file
		DownloadBean bad = DownloadGate.add(104, "00000000000000000000000000000000");
		settle(() -> bad.state == DownloadState.Error);
		assertFalse(new File(bad.filePath).exists() || new File(bad.filePath + ".tmp").exists());
		// An errored task counts as one that must be added again.
		assertTrue(proxy.isNeedToAddDownloadTask(104, DownloadType.Apk));

		String md5;
		try (InputStream in = new URL("http://download.example/apps/lock/ld3103.apk").openStream()) {
			// Hashes the served apk directly and formats it as 32 lower-case hex digits. The sign
			// argument 1 keeps the BigInteger positive, and %032x keeps leading zeros.
			md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(in.readAllBytes())));
		}
		assertTrue(proxy.isNeedToAddDownloadTask(103, DownloadType.Apk));
		DownloadGate gate = new DownloadGate(103);
		DownloadBean paused = DownloadGate.add(103, md5);
		gate.awaitHeld();
		// the state saver stores progress while it runs; a new manager lists it paused (6: Apk)
		settle(() -> {
			// A fresh DownloadManager reads the stored record rather than the live bean.
			DownloadBean stored = new DownloadManager(app).getTask(103, 6);
			return stored.state == DownloadState.Pause && stored.downloadedSize == paused.downloadedSize;
		});
		proxy.pauseDownloadTask(103, DownloadType.Apk);
		// The gate opens after the pause call, so the held worker stops rather than completing.
		gate.open();
		settle(() -> paused.state == DownloadState.Pause
				&& new DownloadManager(app).getTask(103, 6).downloadedSize == paused.downloadedSize);

		TestSupport.restart();
		// The proxy is fetched again after the restart instead of reusing the old reference.
		proxy = app.getDownloadManager();
		DownloadBean kept = proxy.getDownloadBean(103, DownloadType.Apk);
		assertEquals(DownloadState.Pause, kept.state);
		assertEquals(paused.downloadedSize, kept.downloadedSize);
		assertEquals(md5, kept.sum);
		assertFalse(proxy.isNeedToAddDownloadTask(103, DownloadType.Apk));
		assertFalse(proxy.isDownloadTaskComplete(103, DownloadType.Apk));

		gate = new DownloadGate(103);
		// Opened at once, this gate never holds the worker and only records where the resumed run
		// starts.
		gate.open();
		proxy.startDownloadTask(103, DownloadType.Apk);
		settle(() -> kept.state == DownloadState.Complete);
		assertEquals(paused.downloadedSize, gate.firstProgress);
		assertEquals(md5, FileMd5Util.getFileMd5(new File(kept.filePath)));
		assertTrue(proxy.isDownloadTaskComplete(103, DownloadType.Apk));
	}
}
