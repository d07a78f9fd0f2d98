/*
 * Serializable lock record parsed from JSON responses. getDatas and getRecommendDatas read a list
 * from the "results" or "locks" array through the shared getLockBeans, which builds entries with
 * the public constructor and leaves download path, package name and md5 null. getLockSingleBean
 * reads one object under "results" and uses the private constructor, so only it fills those three
 * fields. Names are URL-decoded in both paths.
 */
package co.soltanor.market.model;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.soltanor.market.global.MarketConstant;

public class LockBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 标识 **/
	public final long _id;
	/** 名称 **/
	public final String _name;
	/** 小图名称 **/
	public final String _smallPic;
	/** 大图名称 **/
	public final String _bigPic;
	/** 解锁app下载路径 **/
	public String _downloadPath;
	/** 解锁包名 **/
	public String _pkgName;
	/** 是否显示标题，只适用于推荐列表 **/
	public final boolean _isShowTitle;
	/** 文件的md5(可能等于空) **/
	public String _md5;

	/**
	 * Full-detail constructor used for a single lock; _isShowTitle is always false here.
	 */
	private LockBean(long id, String name, String smallPic, String bigPic,
			String downloadPath, String pkgName, String md5) {
		_id = id;
		_name = name;
		_smallPic = smallPic;
		_bigPic = bigPic;
		_downloadPath = downloadPath;
		_pkgName = pkgName;
		_isShowTitle = false;
		_md5 = md5;
	}

	/**
	 * List-entry constructor; _downloadPath, _pkgName and _md5 keep their default null.
	 */
	public LockBean(long id, String name, String smallPic, String bigPic,
			boolean isShowTitle) {
		_id = id;
		_name = name;
		_smallPic = smallPic;
		_bigPic = bigPic;
		_isShowTitle = isShowTitle;
	}

	/**
	 * 解析各个分类列表中的json数据
	 **/
	public static List getDatas(String str, boolean isShowTitle) {
		// Input that is not JSON or lacks a "results" array throws JSONException, caught below, so
		// the caller gets an empty list rather than null.
		List data = new ArrayList<LockBean>();

		try {
			JSONObject jsonObject = new JSONObject(str);
			data = getLockBeans(jsonObject.getJSONArray("results"), isShowTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Uses strict getters, so a missing "id", "title", "ico" or "title_page" throws; the catch
	 * then returns the entries built before the failing element, e.g. a bad third element yields a
	 * two-item list.
	 */
	private static List getLockBeans(JSONArray array, boolean isShowTitle) {
		List data = new ArrayList<LockBean>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);

				long id = jsonObject.getLong("id");
				String name = jsonObject.getString("title");
				name = URLDecoder.decode(name);
				String smallPic = jsonObject.getString("ico");
				String bigPic = jsonObject.getString("title_page");
				boolean showTitle = false;
				// Only the first entry can show a title, and only when isShowTitle is true; every
				// later entry gets false.
				if (i == 0) {
					showTitle = isShowTitle;
				}
				LockBean lock = new LockBean(id, name, smallPic, bigPic, showTitle);
				data.add(lock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 取出要下载的解锁app地址，解锁包名
	 */
	public static LockBean getLockSingleBean(String str) {
		// Stays null if parsing fails at any step, including a missing "results" object, so
		// callers must null-check the result.
		LockBean lock = null;
		JSONObject json;
		try {
			json = new JSONObject(str);
			JSONObject jsonObject = json.optJSONObject("results");
			long id = jsonObject.optLong("id");
			String name = jsonObject.optString("title");
			name = URLDecoder.decode(name);
			String smallPic = jsonObject.optString("ico");
			String bigPic = jsonObject.optString("title_page");

			String downloadPath = jsonObject.optString("file_path");
			// Appends the numeric "paperid" to the constant prefix; paperid 42 adds "42", and a
			// missing paperid adds "0".
			String pkgName = MarketConstant.SINGLE_APK_PKGNAME
					+ jsonObject.optLong("paperid");
			// optString yields an empty string when "md5" is absent, so _md5 is empty rather than
			// null in that case.
			String md5 = jsonObject.optString("md5");
			lock = new LockBean(id, name, smallPic, bigPic, downloadPath,
					pkgName, md5);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lock;
	}

	// 获取推荐列表
	public static List getRecommendDatas(String info, boolean isShowTitle) {
		// Same parsing as getDatas but reads the "locks" array; a missing array yields an empty
		// list.
		List data = new ArrayList<LockBean>();

		try {
			JSONObject jsonObject = new JSONObject(info);
			data = getLockBeans(jsonObject.getJSONArray("locks"), isShowTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
