/*
 * Holds one row of the download list: a thumbnail URL fixed at construction, a state that can be
 * changed, and a checked flag that starts false. It has no logic beyond its getters and setters.
 */
package co.soltanor.market.model;

import co.soltanor.market.global.DownloadTaskState;

/**
 * 下载列表中的一项：缩略图地址、任务状态与勾选标记。
 */
public class DownloadTaskBean {

	private final String smallLuckPaperUrl;
	private DownloadTaskState state;
	private boolean checked;

	/**
	 * The state must not be null: the adapter switches on it.
	 */
	public DownloadTaskBean(String smallLuckPaperUrl, DownloadTaskState state) {
		this.smallLuckPaperUrl = smallLuckPaperUrl;
		this.state = state;
	}

	public String getSmallLuckPaperUrl() {
		return smallLuckPaperUrl;
	}

	public DownloadTaskState getState() {
		return state;
	}

	public void setState(DownloadTaskState state) {
		this.state = state;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
