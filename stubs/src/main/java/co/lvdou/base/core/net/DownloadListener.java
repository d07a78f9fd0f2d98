/*
 * A small stand-in for the maker's library interface co.lvdou.base.core.net.DownloadListener: what
 * a DownloadTask reports, on its own thread.
 */
package co.lvdou.base.core.net;

public interface DownloadListener {

	void onStart(String downloadURL);

	/** downTotal is -1 when the server does not say; downSpeed like "12KB/s", downRemainTime like "3s". */
	void onDownloading(long downCount, long downTotal, int downPercentage, String downSpeed, String downRemainTime);

	/** The file is whole, matches the md5 if one was given, and is in place. */
	void onComplete();

	void onFail();

	/** release() stopped the transfer. */
	void onCancel();
}
