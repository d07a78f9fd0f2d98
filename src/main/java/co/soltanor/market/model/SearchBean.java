/*
 * Search keyword record with an id and keyword, plus two helpers that return plain keyword strings
 * rather than SearchBean objects. getTestData takes the stored search history from the
 * HistoryHelper singleton, while obtainBean reads keywords from JSON.
 */
package co.soltanor.market.model;

import android.util.Log;

import co.soltanor.market.ui.search.HistoryHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBean {

	public final int _sId;
	public final String _sKeyword;

	public SearchBean(int sId, String sKeyword) {
		this._sId = sId;
		this._sKeyword = sKeyword;
	}

	// 测试数据
	public static List getTestData() {
		// Returns HistoryHelper's history strings as they are; no SearchBean objects are created.
		return HistoryHelper.getInstance().getSearchHistoryStrings();
	}

	/**
	 * 解析数据
	 * 
	 * @param str
	 *            json数据
	 */
	public static List obtainBean(String str) {
		// Collects each element's "_sKeyword" string from the "searchbean" array; an element
		// without that key adds an empty string.
		List data = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(str);
			JSONArray jsonArray = json.optJSONArray("searchbean");
			// A missing array or non-object element throws here or below; the catch logs it and
			// returns the keywords gathered so far, never null.
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				jsonObject.optInt("id");
				String sKeyword = jsonObject.optString("_sKeyword");
				data.add(sKeyword);
			}
		} catch (Exception e) {
			Log.i("devlog", "解析SearchBean出错了:" + e.getMessage());
		}
		return data;
	}

	@Override
	public String toString() {
		return "SearchBean [_sId=" + _sId + ", _sKeyword=" + _sKeyword + "]";
	}

}
