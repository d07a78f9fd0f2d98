/*
 * Callbacks fired as a DownloadBean moves through start, progress, pause, cancel, failure and
 * completion; EMPTY_LISTENER's methods do nothing.
 */
package app.download.task;

import app.download.model.DownloadBean;

public interface DownloadListener {
	
	public void onDownloading(DownloadBean down);
	
	public void onStartDownload(DownloadBean down);
	
	public void onDownloadComplete(DownloadBean down);
	
	public void onDownloadPause(DownloadBean down);
	
	public void onDownloadFail(DownloadBean down);

	public void onDownloadCancel(DownloadBean down);
	
	public static final DownloadListener EMPTY_LISTENER = new NoOpDownloadListener();
	
}
