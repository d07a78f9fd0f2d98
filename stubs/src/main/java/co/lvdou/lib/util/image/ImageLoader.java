/*
 * A small stand-in for the maker's library class co.lvdou.lib.util.image.ImageLoader: shows images
 * from urls in ImageViews. Bitmaps are kept in memory; files come from ImageCacheManager's disk
 * cache, which downloads them on a background thread.
 */
package co.lvdou.lib.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import co.lvdou.frame.util.image.ImageCacheManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static ImageLoader sInstance;

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "image-loader");
		t.setDaemon(true);
		return t;
	});

	private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	/** The url each view waits for; used on the main thread only. */
	private final Map<ImageView, String> mWanted = new WeakHashMap<ImageView, String>();

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null);
	}

	/**
	 * Shows url's image in imageView: at once when it is in memory, otherwise the placeholder of
	 * options (if any) first and the image once it has loaded, if the view still wants that url.
	 */
	public void displayImage(final String url, final ImageView imageView, ImageOptions options) {
		Bitmap cached = TextUtils.isEmpty(url) ? null : mMemoryCache.get(url);
		if (cached != null) {
			mWanted.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		if (options != null) {
			imageView.setImageResource(options.placeholderResId);
		}
		if (TextUtils.isEmpty(url)) {
			mWanted.remove(imageView);
			return;
		}
		mWanted.put(imageView, url);
		final Handler main = new Handler(Looper.getMainLooper());
		mExecutor.execute(() -> {
			final Bitmap bitmap = load(url, true);
			main.post(() -> {
				if (url.equals(mWanted.get(imageView))) {
					mWanted.remove(imageView);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		});
	}

	/** The view no longer wants the image it asked for last. */
	public void cancelDisplay(ImageView imageView) {
		mWanted.remove(imageView);
	}

	public void clearMemoryCache() {
		mMemoryCache.evictAll();
	}

	/** Loads url's image into the caches in the background, showing it nowhere. */
	public void loadImageAsync(final String url) {
		if (!TextUtils.isEmpty(url)) {
			mExecutor.execute(() -> load(url, true));
		}
	}

	/** url's image from memory or the disk cache, or null when neither has it; never downloads. */
	public Bitmap loadImageLocal(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Bitmap cached = mMemoryCache.get(url);
		return cached != null ? cached : load(url, false);
	}

	public boolean isImageInDisk(String url) {
		return ImageCacheManager.getInstance().getCachePath(url).length() > 0;
	}

	/** Decodes url's cached file, downloading it first when download is set; keeps the bitmap in memory. */
	private Bitmap load(String url, boolean download) {
		ImageCacheManager cache = ImageCacheManager.getInstance();
		String path = download ? cache.download(url) : cache.getCachePath(url);
		Bitmap bitmap = path.length() > 0 ? BitmapFactory.decodeFile(path) : null;
		if (bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
