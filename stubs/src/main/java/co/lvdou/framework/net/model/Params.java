/*
 * A small stand-in for the maker's library class co.lvdou.framework.net.model.Params: request
 * parameters kept in the order they were put, written out as a query or form string.
 */
package co.lvdou.framework.net.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {

	private final Map<String, String> mValues = new LinkedHashMap<String, String>();

	/** Putting a key again replaces its value and keeps its place. */
	public void put(String key, String value) {
		mValues.put(key, value);
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	/** {@code k=v&k2=v2}, each value URL-encoded as UTF-8; a null value is sent empty. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mValues.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=');
			if (e.getValue() != null) {
				try {
					sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				} catch (UnsupportedEncodingException impossible) {
					throw new IllegalStateException(impossible);
				}
			}
		}
		return sb.toString();
	}
}
