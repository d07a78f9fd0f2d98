package co.soltanor.market.global;

public enum DownloadTaskState {
	/** 开始下载任务 */
	StartTask(1),

	/** 继续下载任务 */
	ContinueTask(2),

	/** 暂停下载任务 */
	PauseTask(3);

	public int type = -1;

	DownloadTaskState(int type) {
		this.type = type;
	}

	/**
	 * Reverse of the type field. Values other than 1, 2 or 3 yield StartTask.
	 */
	public static DownloadTaskState getDownloadTaskState(int _type) {
		DownloadTaskState type = DownloadTaskState.StartTask;
		switch (_type) {
		case 1:
			type = DownloadTaskState.StartTask;
			break;
		case 2:
			type = DownloadTaskState.ContinueTask;
			break;
		case 3:
			type = DownloadTaskState.PauseTask;
			break;
		}
		return type;
	}
}
