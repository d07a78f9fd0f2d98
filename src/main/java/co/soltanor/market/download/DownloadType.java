/*
 * Lists the download task kinds, each with the integer code stored in DownloadBean.type, and maps
 * a bean's code back to its constant.
 */
package co.soltanor.market.download;

import app.download.model.DownloadBean;

/**
 * 下载任务类型
 */
public enum DownloadType {
	Private(1),

	Act(2),

	Pic(3),

	unlocker(4),

	Gif(5),

	/**
	 * 下载apk包
	 */
	Apk(6),
	
	;

	/**
	 * 下载类型的整型值
	 */
	final int _type;

	DownloadType(int type) {
		this._type = type;
	}

	public static DownloadType getInstance(DownloadBean download) {
		// Any code outside 1 to 6 falls back to Private. For example, a bean with type 9 yields
		// Private, so it is treated like that kind.
		DownloadType downloadType = DownloadType.Private;
		if (download.type == Private._type) {
			downloadType = Private;
		} else if (download.type == Act._type) {
			downloadType = Act;
		}else if (download.type == Pic._type) {
			downloadType = Pic;
		}else if (download.type == unlocker._type) {
			downloadType = unlocker;
		}else if (download.type == Gif._type) {
			downloadType = Gif;
		}else if (download.type == Apk._type) {
			downloadType = Apk;
		}
		return downloadType;
	}
}
