package co.soltanor.market.utils;

import org.json.JSONObject;

/**
 * Reads the common fields of the server's JSON answers. A body that is not JSON counts as one
 * without the field.
 */
public final class NetTaskHelper {

	private static JSONObject parse(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** True when the answer's "code" is 1. */
	public static boolean isValid(String json) {
		return parse(json).optInt("code") == 1;
	}

	/** "totalpage", 0 when absent. */
	public static int getTotalPage(String json) {
		return parse(json).optInt("totalpage");
	}

	/** "totalcount", 0 when absent. */
	public static int getTotalCount(String json) {
		return parse(json).optInt("totalcount");
	}
}
