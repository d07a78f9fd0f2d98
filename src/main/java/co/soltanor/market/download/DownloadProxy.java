/*
 * Application-wide front for DownloadManager: most methods turn a DownloadType into its integer
 * code and forward the call. The single instance is created on the first getInstance call and
 * keeps the application context. Deleting a task also sends a broadcast so other components can
 * react. isDownloadTaskComplete and isNeedToAddDownloadTask combine a task lookup with checks of
 * its state, and for the first also the file on disk, to decide whether a task can be reused or
 * must be added again.
 */
package co.soltanor.market.download;

import app.download.model.DownloadBean;
import app.download.manager.DownloadManager;
import app.download.model.DownloadState;
import app.download.task.DownloadListener;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

public final class DownloadProxy {

	/**
	 * Action of the broadcast sent by deleteDownloadTask; receivers must match this exact string.
	 */
	private static final String ACTION_DELETE = "co.lvdou.showshow.ACTION.DELETE_DOWNLOAD_TASK";

	private static final String EXTRA_TYPE = "_type";
	/**
	 * Extra key under which the deleted task's id is sent as a long.
	 */
	private static final String EXTRA_ID = "_data";

	private static DownloadProxy _instance;

	private final DownloadManager _downloadManager;
	private final Context _context;

	private DownloadProxy(Context context) {
		this._context = context;
		_downloadManager = DownloadManager.getInstance(context);
	}

	public static DownloadType getDownloadType(DownloadBean download) {
		return DownloadType.getInstance(download);
	}

	/**
	 * Only the first caller's context is used, and only its application context is stored. Later
	 * calls ignore their argument and return the same instance.
	 */
	public static DownloadProxy getInstance(Context context) {
		if (null == _instance) {
			_instance = new DownloadProxy(context.getApplicationContext());
		}
		return _instance;
	}

	public final void addDownloadObserver(DownloadListener listener) {
		_downloadManager.addListener(listener);
	}

	public final void addDownloadTask(DownloadBean download) {
		_downloadManager.addTask(download);
	}

	/**
	 * 删除下载任务，并广播删除事件
	 */
	public final void deleteDownloadTask(long id, DownloadType type, boolean isRemovedFile) {
		_downloadManager.deleteTask(id, type._type, isRemovedFile);

		Intent intent = new Intent();
		intent.setAction(ACTION_DELETE);
		intent.putExtra(EXTRA_ID, id);
		// Enums are Serializable, so the type goes into the intent as the enum constant itself,
		// not as its integer code.
		intent.putExtra(EXTRA_TYPE, type);
		_context.sendBroadcast(intent);
	}

	public final List<DownloadBean> getAllCompleteDownloadTask() {
		return _downloadManager.getAllCompleteTasks();
	}

	public final List<DownloadBean> getAllCompleteDownloadTaskByType(int type) {
		return _downloadManager.getCompleteTasksByType(type);
	}

	public final List<DownloadBean> getAllDownloadTask() {
		return _downloadManager.getAllTasks();
	}

	public final DownloadBean getDownloadBean(long id, DownloadType type) {
		return _downloadManager.getTask(id, type._type);
	}

	/**
	 * True only when the task exists, its state is Complete and its file exists as a regular file.
	 * A Complete record whose file was removed, or whose path is now a directory, counts as not
	 * complete.
	 */
	public final boolean isDownloadTaskComplete(long downloadID,
			DownloadType downloadType) {
		DownloadBean downloadTask = getDownloadBean(downloadID, downloadType);
		if (downloadTask != null
				&& downloadTask.state == DownloadState.Complete) {
			File downloadFile = new File(downloadTask.filePath);
			if (downloadFile.exists() && !downloadFile.isDirectory()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when no task is recorded for this id and type, or when the recorded one is in Error
	 * state. If the first lookup returns null, the second lookup is never evaluated.
	 */
	public final boolean isNeedToAddDownloadTask(long id,
			DownloadType downloadType) {
		return getDownloadBean(id, downloadType) == null
				|| getDownloadBean(id, downloadType).state == DownloadState.Error;
	}

	public final void pauseAllDownloadTask() {
		_downloadManager.pauseAll();
	}

	public final void pauseDownloadTask(long id, DownloadType type) {
		_downloadManager.pauseTask(id, type._type);
	}

	public final void removeDownloadObserber(DownloadListener listener) {
		_downloadManager.removeListener(listener);
	}

	public final void startDownloadTask(long id, DownloadType type) {
		_downloadManager.startTask(id, type._type);
	}

	public final void startDownloadTask(long id, DownloadType type, String md5) {
		_downloadManager.startTask(id, type._type, md5);
	}
}
