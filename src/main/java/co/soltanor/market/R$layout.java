/*
 * Holds one compile-time int per name, numbered from 2130903040 to 2130903086. Each field is
 * exactly one above the field before it, so alphabetical and numeric order coincide here, unlike
 * in R$id or R$string. Because each literal is inlined into reading classes at compile time, a
 * renumbering only reaches them after recompilation. Inserting a new name mid-list while keeping
 * this pattern means renumbering every field below it.
 */
package co.soltanor.market;

public final class R$layout {
	public static final int act_category_list = 2130903040;
	public static final int act_detail = 2130903041;
	public static final int act_download = 2130903042;
	public static final int act_home = 2130903043;
	public static final int act_search = 2130903044;
	public static final int act_splash = 2130903045;
	/**
	 * R$menu also declares activity_main, with the different value 2131558400, so the two fields
	 * are not interchangeable.
	 */
	public static final int activity_main = 2130903046;
	public static final int advert_item = 2130903047;
	public static final int base_gridview = 2130903048;
	public static final int dialog_basic = 2130903049;
	public static final int dialog_download = 2130903050;
	public static final int dialog_feedback = 2130903051;
	public static final int dialog_loading = 2130903052;
	public static final int dialog_version = 2130903053;
	public static final int download_btn_view = 2130903054;
	public static final int downloadmanager_bottombar = 2130903055;
	public static final int frag_category = 2130903056;
	public static final int frag_collection = 2130903057;
	public static final int frag_developing = 2130903058;
	public static final int frag_discover = 2130903059;
	public static final int frag_downloadtask = 2130903060;
	public static final int frag_recommend = 2130903061;
	public static final int frag_search = 2130903062;
	public static final int frag_slidingmenu = 2130903063;
	public static final int frag_slidingmenu_container = 2130903064;
	public static final int frag_slidingmenu_item = 2130903065;
	public static final int item_base_list_title = 2130903066;
	public static final int item_listview_downloadtast = 2130903067;
	public static final int item_lock_layout = 2130903068;
	public static final int item_search_layout = 2130903069;
	public static final int item_staggered_view = 2130903070;
	public static final int listview_picture_item_collection = 2130903071;
	public static final int pull_to_refresh_header = 2130903072;
	public static final int sample_act = 2130903073;
	public static final int sample_item = 2130903074;
	public static final int sample_pull_to_refresh_act = 2130903075;
	/**
	 * Its value 2130903076 differs from R$id.slidingmenumain (2131099801) even though the names
	 * match.
	 */
	public static final int slidingmenumain = 2130903076;
	public static final int umeng_common_download_notification = 2130903077;
	public static final int umeng_update_dialog = 2130903078;
	public static final int view_category_grid = 2130903079;
	/**
	 * The same names widget_bottom_loading, widget_loading, widget_no_collection, widget_no_net
	 * and widget_no_search also appear in R$id, each with a different value from the one here.
	 */
	public static final int widget_bottom_loading = 2130903080;
	public static final int widget_bottombar = 2130903081;
	public static final int widget_loading = 2130903082;
	public static final int widget_no_collection = 2130903083;
	public static final int widget_no_net = 2130903084;
	public static final int widget_no_search = 2130903085;
	public static final int widget_titlebar = 2130903086;
}
