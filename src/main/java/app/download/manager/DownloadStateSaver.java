/*
 * While a task's state stays Downloading, sleeps 500 ms and then writes the task's progress
 * through DownloadManager.update, over and over. It stops at the first check that finds any other
 * state, or on interrupt.
 */
package app.download.manager;

import app.download.model.DownloadBean;
import app.download.model.DownloadState;

/**
 * 
 * 下载过程中定时保存任务进度；任务离开下载状态后结束。
 * 
 */
public final class DownloadStateSaver implements Runnable {

	private static final long INTERVAL = 500L;

	private final DownloadManager dm;
	private final DownloadBean info;

	public DownloadStateSaver(DownloadManager dm, DownloadBean info) {
		this.dm = dm;
		this.info = info;
	}

	@Override
	public final void run() {
		// A task still Waiting when this starts gets one interval to begin downloading.
		if (info.state != DownloadState.Downloading && info.state != DownloadState.Waiting) {
			return;
		}
		try {
			while (true) {
				Thread.sleep(INTERVAL);
				if (info.state != DownloadState.Downloading) {
					break;
				}
				dm.update(info);
			}
		} catch (InterruptedException e) {
			// Sets the flag again, since sleep cleared it, and then ends.
			Thread.currentThread().interrupt();
		}
	}

}
