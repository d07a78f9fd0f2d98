/*
 * Builds DownloadBean instances. Every overload chains into the nine-argument one, which is the
 * only place that constructs a bean and applies per-type flags.
 */
package co.soltanor.market.download;

import app.download.model.DownloadBean;

public final class DownloadBeanFactory {

	private DownloadBeanFactory() {
	}

	/**
	 * The shorter overloads fill the missing package name, sum and version with empty strings, never
	 * null.
	 */
	public static DownloadBean getInstance(long id, String name, String filePath,
			String url, String iconUrl, DownloadType type) {
		return getInstance(id, name, filePath, url, iconUrl, type, "", "", "");
	}
	
	public static DownloadBean getInstance(long id, String name, String filePath,
			String url, String iconUrl, DownloadType type, String packageName) {
		return getInstance(id, name, filePath, url, iconUrl, type, packageName, "", "");
	}

	public static DownloadBean getInstance(long id, String name, String filePath,
			String url, String iconUrl, DownloadType type, String packageName, String sum) {
		return getInstance(id, name, filePath, url, iconUrl, type, packageName, sum, "");
	}

	public static DownloadBean getInstance(long id, String name, String filePath,
			String url, String iconUrl, DownloadType type, String packageName, String sum, String version) {
		// The bean stores the enum's integer code, not the enum; DownloadType.getInstance maps
		// that code back to a constant.
		DownloadBean bean = new DownloadBean(id, name, filePath,
				url, iconUrl, type._type, packageName, sum, version);
		// Only Private tasks get flags changed here: pausing and deleting are both turned off.
		// Every other type keeps whatever the DownloadBean constructor set.
		switch (type) {
		case Private:
			bean.pausable = false;
			bean.deletable = false;
			break;
		default:
			break;
		}
		return bean;
	}

}
