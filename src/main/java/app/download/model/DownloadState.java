package app.download.model;

/**
 * 下载任务状态；
 */
public enum DownloadState {

	/** 已加入，等待执行 */
	Waiting,

	/** 下载中 */
	Downloading,

	/** 已暂停，可续传 */
	Pause,

	/** 下载完毕 */
	Complete,

	/** 下载失败或已取消 */
	Error

}
