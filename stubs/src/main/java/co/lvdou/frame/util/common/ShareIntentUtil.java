/*
 * A small stand-in for the maker's library class co.lvdou.frame.util.common.ShareIntentUtil:
 * builds the send intents for sharing.
 */
package co.lvdou.frame.util.common;

import android.content.Intent;
import android.net.Uri;

public final class ShareIntentUtil {

	private ShareIntentUtil() {
	}

	public static Intent buildTextShareIntent(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	public static Intent buildImageShareIntent(String text, Uri image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, image);
		return intent;
	}
}
