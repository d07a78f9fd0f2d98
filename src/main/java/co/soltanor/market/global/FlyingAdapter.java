/*
 * Base list adapter that tracks whether its list is being flung and wraps a shared ImageLoader for
 * subclasses. The flag is updated only if the adapter is registered as the list's scroll listener.
 * Subclasses can read mFlying when binding rows to put off image work during a fling.
 * onMoveToBottom is an empty hook for subclasses to override.
 */
package co.soltanor.market.global;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.lvdou.lib.util.image.ImageLoader;
import co.lvdou.lib.util.image.ImageOptions;

public abstract class FlyingAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	protected boolean mFlying = false;
	
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	public FlyingAdapter() {
		super();
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle and touch scrolling both clear the flag, so it is true only while a fling is in
		// progress.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			mFlying = true;
		} else {
			mFlying = false;
		}
	}
	
	protected void onMoveToBottom() {
	}
	
	protected void displayImage(String url, ImageView imageView){
		// -1 is not positive, so this overload always displays the image without a placeholder.
		displayImage(url, imageView, -1);
	}
	
	protected void displayImage(String url, ImageView imageView, int defResId){		
		// Only positive resource ids get a placeholder through ImageOptions; 0 or a negative id
		// displays the image without one.
		if(defResId > 0){
			mImageLoader.displayImage(url, imageView, new ImageOptions(defResId));
		} else{
			mImageLoader.displayImage(url, imageView);
		}		
	}
	
	protected void loadImageAsync(String url){
		mImageLoader.loadImageAsync(url);
	}
	
	protected Bitmap loadImageLocal(String url){
		return mImageLoader.loadImageLocal(url);
	}
	
	
	protected void cancelDisplay(ImageView imageView){
		mImageLoader.cancelDisplay(imageView);
	}

	protected boolean isImageInDisk(String url) {
		return mImageLoader.isImageInDisk(url);
	}	

	
}
