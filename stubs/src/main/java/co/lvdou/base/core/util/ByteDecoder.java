/*
 * A small stand-in for the maker's library class co.lvdou.base.core.util.ByteDecoder: undoes the
 * Base64 transport encoding of the menu config (and of other bytes the app passes).
 */
package co.lvdou.base.core.util;

import android.util.Base64;

public final class ByteDecoder {

	private ByteDecoder() {
	}

	/** The bytes that the Base64 text in data stands for; line breaks are skipped. */
	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
