/*
 * Holds event id strings for analytics, one per screen or action, as the comments label them. The
 * fields are public static and not final, so any code can reassign them at runtime, and every
 * later reader sees the new value.
 */
package co.soltanor.market.global;

public final class UmengConstant {

	/** 分类页面 **/
	public static String ClassifyEvent = "classify_event";
	/** 发现页面 **/
	public static String DiscoverEvent = "discover_event";
	/** 下载管理界面 **/
	public static String DownloadEvent = "downloadmanager_event";
	/** 推荐页面 **/
	public static String GreatListEvent = "great_event";
	/** 进入页面 **/
	public static String LvdouxxOnclickEvent = "lvdouxx_onclick_event";
	/** 推荐界面点击 **/
	public static String RecommendListEvent = "recommend_event";
	/** 搜索页面 **/
	public static String SearchEvent = "search_event";
	
}
