/*
 * A small stand-in for the maker's library class co.lvdou.base.core.util.StreamUtils.
 */
package co.lvdou.base.core.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

	private StreamUtils() {
	}

	/** Closes c, if any, ignoring a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
