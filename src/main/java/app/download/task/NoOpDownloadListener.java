package app.download.task;

import app.download.model.DownloadBean;

/**
 * DownloadListener的空实现；
 */
final class NoOpDownloadListener implements DownloadListener {

	/**
	 * Every callback ignores its bean, so null is accepted. The methods are final, so this no-op
	 * behaviour stays fixed.
	 */
	public final void onDownloading(DownloadBean down) {
		// no op
	}

	public final void onStartDownload(DownloadBean down) {
		// no op
	}

	public final void onDownloadComplete(DownloadBean down) {
		// no op
	}

	public final void onDownloadPause(DownloadBean down) {
		// no op
	}

	public final void onDownloadFail(DownloadBean down) {
		// no op
	}

	public final void onDownloadCancel(DownloadBean down) {
		// no op
	}

}
