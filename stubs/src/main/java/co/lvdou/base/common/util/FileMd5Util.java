/*
 * A small stand-in for the maker's library class co.lvdou.base.common.util.FileMd5Util.
 */
package co.lvdou.base.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileMd5Util {

	private FileMd5Util() {
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** The MD5 of the file's bytes as 32 lower-case hex digits, or "" when it cannot be read. */
	public static String getFileMd5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md5.update(buf, 0, n);
			}
			return String.format("%032x", new BigInteger(1, md5.digest()));
		} catch (IOException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
