/*
 * A small stand-in for the maker's library class co.lvdou.lib.util.image.ImageOptions: how
 * ImageLoader shows an image; here, the drawable shown until it has loaded.
 */
package co.lvdou.lib.util.image;

public class ImageOptions {

	final int placeholderResId;

	public ImageOptions(int placeholderResId) {
		this.placeholderResId = placeholderResId;
	}
}
