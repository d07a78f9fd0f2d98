/*
 * Names three download task actions with the integer codes 1 to 3 and maps a code back to its
 * constant.
 */
package co.soltanor.market.global;

public enum DownloadTaskState {
	/** 开始下载任务 */
	StartTask(1),

	/** 继续下载任务 */
	ContinueTask(2),

	/** 暂停下载任务 */
	PauseTask(3);

	/**
	 * The -1 initializer is always overwritten by the constructor, since every constant passes a
	 * code.
	 */
	public int type = -1;

	DownloadTaskState(int type) {
		this.type = type;
	}

	public static DownloadTaskState getDownloadTaskState(int type) {
		// Codes other than 1, 2 or 3 fall back to StartTask; for example, both 0 and 4 return
		// StartTask.
		DownloadTaskState state = DownloadTaskState.StartTask;
		switch (type) {
		case 1:
			state = DownloadTaskState.StartTask;
			break;
		case 2:
			state = DownloadTaskState.ContinueTask;
			break;
		case 3:
			state = DownloadTaskState.PauseTask;
			break;
		}
		return state;
	}
}
