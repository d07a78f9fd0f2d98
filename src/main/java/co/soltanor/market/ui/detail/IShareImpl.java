/*
 * Shares an item through the system share sheet. share decodes the item's cached image, shrunk to
 * half size, and writes it as a JPEG named after the id into the thumbnail folder. It then builds
 * the text with ShareContentBuilder and attaches the saved image when there is one, otherwise it
 * sends text only. _localPath holds the saved file's path between share and shareBySystem, so
 * shareBySystem called on its own reuses the last saved image. One instance is created on first
 * request and then reused.
 */
package co.soltanor.market.ui.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;

import co.lvdou.frame.util.common.ShareIntentUtil;
import co.lvdou.frame.util.image.ImageCacheManager;
import co.lvdou.lib.common.util.DownloadDirs;
import co.soltanor.market.global.PathSetting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IShareImpl implements IShareManager{

	private IShareImpl() {}
	private static IShareImpl _instance;
	private String _localPath;
	public static IShareManager obtainShareManager() {
		if(_instance == null)
			_instance = new IShareImpl();
		return _instance;
	}
	/**
	 * Creates the folder if needed and writes quality-80 JPEG. The stream is closed in finally
	 * even if compressing throws. A null bitmap writes nothing and returns null.
	 */
	private final String saveFile(Bitmap bmp, String fileName) throws IOException {
		File file = new File(PathSetting.THUMB_DIR);
		if(!file.exists()) {
			file.mkdirs();
		}
		file = new File(PathSetting.THUMB_DIR + fileName);
		String filePath = null;
		if(bmp != null) {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				bmp.compress(CompressFormat.JPEG, 80, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			
			filePath = file.getAbsolutePath();
		}
		return filePath;
	}
	
	private final String savePrePicture(String url, String fileName) throws IOException {
		final int SHARE_SIZE_W = 50;
		final int SHARE_SIZE_H = 89;

		Options opt = new Options();
		opt.outWidth = SHARE_SIZE_W;
		opt.outHeight = SHARE_SIZE_H;
		opt.inJustDecodeBounds = false;//正常解码并分配内存
		opt.inPreferredConfig = Config.ARGB_4444;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		
		// Halves each side when decoding, so a 480×854 source decodes to 240×427.
		opt.inSampleSize = 2;//1/2

		ImageCacheManager imageCacheManager = ImageCacheManager.getInstance();
		// If no cached copy exists, a download is requested, and decoding then reads the path
		// returned here.
		String cachePath = imageCacheManager.getCachePath(url);
		if ("" == cachePath) {
			imageCacheManager.download(url);
		}

		// decodeFile returns null when the file can't be read, which leads to a text-only share.
		Bitmap bmp = BitmapFactory.decodeFile(cachePath, opt);
		return saveFile(bmp, fileName);
	}
	
	@Override
	public void share(long downId, String title, String imgUrl, String url ) {
		// If saving the thumbnail fails, the error is printed and the share still goes out, as text.
		try {
			_localPath = savePrePicture(imgUrl, downId + ".jpg");
		} catch (Exception e) {
			e.printStackTrace();
			_localPath = null;
		}
		shareBySystem( title,  url );
	}
	
	/**
	 * Starts the chooser from DownloadDirs.context rather than an activity, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set.
	 */
	public void shareBySystem(String title, String url) {
		String shareContent = ShareContentBuilder.build(title,url);
		Intent intent = null;
		if(_localPath != null) {
			intent = ShareIntentUtil.buildImageShareIntent(shareContent, Uri.fromFile(new File(_localPath)));
		} else {
			intent = ShareIntentUtil.buildTextShareIntent(shareContent);
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DownloadDirs.context.startActivity(intent);
	}
}
