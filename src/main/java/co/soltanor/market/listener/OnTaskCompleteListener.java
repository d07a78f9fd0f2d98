/*
 * Callback that receives the DownloadBean of a download task once that task completes.
 */
package co.soltanor.market.listener;

import app.download.model.DownloadBean;

public interface OnTaskCompleteListener {

	/**某下载的任务完成时的处理*/
	void taskComplete(DownloadBean downloadBean);
}
