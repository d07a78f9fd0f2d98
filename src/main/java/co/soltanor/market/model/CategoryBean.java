/*
 * Immutable category record of id, URL-decoded name and image URL, built only by parsing JSON.
 * obtainBean reads the "results" array and turns each element into one CategoryBean.
 */
package co.soltanor.market.model;

import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryBean {

	/**
	 * Comes from "typeid"; optInt gives 0 when that key is missing.
	 */
	public final int _cId;
	public final String _cName;
	public final String _imgUrl;

	private CategoryBean(int cId, String cName, String imgUrl) {
		this._cId = cId;
		this._cName = cName;
		this._imgUrl = imgUrl;
	}

	/**
	 * 解析数据
	 * 
	 * @param str
	 *            json数据
	 */
	public static List obtainBean(String str) {
		List data = new ArrayList<CategoryBean>();
		try {
			JSONObject json = new JSONObject(str);
			JSONArray jsonArray = json.optJSONArray("results");
			// A missing "results" array or a non-object element throws inside the loop; the catch
			// logs it and the list keeps only the entries parsed before that point, so bad input
			// yields a shorter or empty list, never null.
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				int id = jsonObject.optInt("typeid");
				String cname = jsonObject.optString("tname");
				// decode without a charset uses the platform default; a malformed escape such as
				// "%zz" throws and ends parsing at this element.
				cname= URLDecoder.decode(cname);
				String imgUrl = jsonObject.optString("img");
				CategoryBean cb = new CategoryBean(id, cname, imgUrl);
				data.add(cb);
			}
		} catch (Exception e) {
			Log.i("devlog", "解析CategoryBean出错了:" + e.getMessage());
		}
		return data;
	}

	@Override
	public String toString() {
		return "CategoryBean [_cId=" + _cId + ", _cName=" + _cName
				+ ", _imgUrl=" + _imgUrl + "]";
	}
}
