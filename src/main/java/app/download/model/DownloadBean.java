package app.download.model;

/**
 * 
 * 下载任务信息；一个任务由 id 与 type 共同标识。
 * 
 */
public final class DownloadBean {

	public final long id;
	public final String name;
	/** 下载完成后的文件路径，临时文件为 filePath + ".tmp" */
	public final String filePath;
	public final String url;
	public final String iconUrl;
	public final int type;
	public final String packageName;
	/** 期望的文件MD5，空串表示不校验 */
	public String sum;
	public final String version;

	/** Read by the task's worker and its state saver on other threads. */
	public volatile DownloadState state = DownloadState.Waiting;
	public long totalSize;
	public long downloadedSize;

	/** 下载中是否定时保存进度 */
	public boolean needSync = true;
	public boolean pausable = true;
	public boolean deletable = true;

	public DownloadBean(long id, String name, String filePath, String url, String iconUrl, int type,
			String packageName, String sum, String version) {
		this.id = id;
		this.name = name;
		this.filePath = filePath;
		this.url = url;
		this.iconUrl = iconUrl;
		this.type = type;
		this.packageName = packageName;
		this.sum = sum;
		this.version = version;
	}

}
