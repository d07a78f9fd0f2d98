package co.soltanor.market.download;

import app.download.model.DownloadBean;

public final class DownloadBeanFactory {

	private DownloadBeanFactory() {
	}

	/**
	 * The shorter overloads fill the missing remark, sum and version with empty strings, never
	 * null.
	 */
	public static DownloadBean getInstance(long id, String url, String name,
			String desc, String saveDir, DownloadType type) {
		return getInstance(id, url, name, desc, saveDir, type, "", "", "");
	}
	
	public static DownloadBean getInstance(long id, String url, String name,
			String desc, String saveDir, DownloadType type, String remark) {
		return getInstance(id, url, name, desc, saveDir, type, remark, "", "");
	}

	public static DownloadBean getInstance(long id, String url, String name,
			String desc, String saveDir, DownloadType type, String remark, String sum) {
		return getInstance(id, url, name, desc, saveDir, type, remark, sum, "");
	}

	public static DownloadBean getInstance(long id, String url, String name,
			String desc, String saveDir, DownloadType type, String remark, String sum, String version) {
		DownloadBean db = new DownloadBean(id, url, name,
				desc, saveDir, type._type, remark, sum, version);
		// Private downloads are made neither pausable nor deletable. Every other type keeps the
		// bean's own defaults.
		switch (type) {
		case Private:
			db.pausable = false;
			db.deletable = false;
			break;
		default:
			break;
		}
		return db;
	}

}
