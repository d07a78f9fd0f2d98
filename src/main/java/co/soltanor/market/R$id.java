/*
 * Holds one int constant per identifier name, with no methods and no mutable state. Each field is
 * a static final int set from a literal, so it is a compile-time constant: javac copies the number
 * into every class that reads it, and a changed value only reaches those classes after they are
 * recompiled. Fields are listed by name, not by value, so the numbers jump around down the list.
 * The values lie between 2131099648 (visible, the lowest) and 2131099840 (action_settings, the
 * highest), so a new entry has to be checked against the whole list, not just its alphabetical
 * neighbours.
 */
package co.soltanor.market;

/**
 * Declared final so it cannot be subclassed. The dollar sign matches the binary name javac gives a
 * member class id of a class R, so a by-name lookup of co.soltanor.market.R$id resolves to this
 * top-level class.
 */
public final class R$id {
	/**
	 * Highest value in the class, one above menu_settings (2131099839). R$string has a field with
	 * the same name but a different value (2131230756), so the two cannot stand in for each other.
	 */
	public static final int action_settings = 2131099840;
	public static final int ad_listview = 2131099754;
	public static final int afterDescendants = 2131099687;
	public static final int all = 2131099685;
	public static final int always = 2131099661;
	public static final int alwaysScroll = 2131099691;
	public static final int animation = 2131099683;
	public static final int anyRtl = 2131099674;
	public static final int appLoge_iv = 2131099738;
	public static final int appName_tv = 2131099739;
	public static final int auto = 2131099658;
	public static final int beforeDescendants = 2131099686;
	public static final int blocksDescendants = 2131099688;
	public static final int bottom = 2131099698;
	public static final int bottom_layout = 2131099705;
	/**
	 * The three bottombar_ entries are numbered recommend, great, classify (2131099819 to
	 * 2131099821), directly after group_bottom (2131099818), not in the order they are listed
	 * here.
	 */
	public static final int bottombar_classify = 2131099821;
	public static final int bottombar_great = 2131099820;
	public static final int bottombar_recommend = 2131099819;
	public static final int btn_cancel = 2131099725;
	public static final int btn_collect = 2131099707;
	public static final int btn_confirm = 2131099724;
	public static final int btn_download = 2131099708;
	public static final int card_list = 2131099798;
	public static final int category_grid = 2131099752;
	public static final int center = 2131099678;
	public static final int clean_btn = 2131099759;
	public static final int collectionPic_gv = 2131099753;
	public static final int content_et = 2131099731;
	public static final int content_txt = 2131099723;
	public static final int defaultPosition = 2131099664;
	public static final int delete_btn = 2131099751;
	public static final int desc_txt = 2131099715;
	public static final int dialog_loading_extraText = 2131099737;
	public static final int dialog_loading_hintText = 2131099736;
	public static final int dialog_loading_titleView = 2131099735;
	public static final int dialog_title_txt = 2131099721;
	public static final int disabled = 2131099689;
	public static final int down_btn = 2131099713;
	/**
	 * The five progress-bar entries are numbered in the order befor, pause, continue, install,
	 * open (2131099742 to 2131099746), which is not their listed order. Any code that compares
	 * these numbers must follow the values, not the lines. stateImg and stateTxt take the next two
	 * values, 2131099747 and 2131099748.
	 */
	public static final int downloadBtn_progressBar_befor = 2131099742;
	public static final int downloadBtn_progressBar_continue = 2131099744;
	public static final int downloadBtn_progressBar_install = 2131099745;
	public static final int downloadBtn_progressBar_open = 2131099746;
	public static final int downloadBtn_progressBar_pause = 2131099743;
	public static final int downloadBtn_stateImg = 2131099747;
	public static final int downloadBtn_stateTxt = 2131099748;
	public static final int download_bottombar = 2131099749;
	public static final int download_cancel_btn = 2131099730;
	public static final int download_jazzyvp = 2131099711;
	public static final int download_lv = 2131099755;
	public static final int download_progress = 2131099727;
	public static final int download_progress_txt = 2131099728;
	public static final int download_view = 2131099726;
	public static final int downloadcomplead_tv = 2131099783;
	public static final int empty_txt = 2131099760;
	public static final int fail_txt = 2131099729;
	public static final int firstStrong = 2131099673;
	public static final int frag_layout = 2131099703;
	public static final int fullscreen = 2131099701;
	/**
	 * gone, invisible and visible take the three lowest values in the class, 2131099650,
	 * 2131099649 and 2131099648, so visible is numerically first even though it is listed near the
	 * end.
	 */
	public static final int gone = 2131099650;
	public static final int gravity = 2131099675;
	public static final int gridview = 2131099719;
	public static final int gridview_classify_txt = 2131099716;
	public static final int gridview_title = 2131099717;
	public static final int gridview_totalnum = 2131099718;
	/**
	 * The group_ and titlebar_ entries interleave by value: titlebar 2131099828, left 2131099829,
	 * left_img 2131099830, then titlebar_sub_title and titlebar_title, then search 2131099833,
	 * right 2131099834, the three search_ entries and finally right_img 2131099838.
	 */
	public static final int group_bottom = 2131099818;
	public static final int group_left = 2131099829;
	public static final int group_left_img = 2131099830;
	public static final int group_right = 2131099834;
	public static final int group_right_img = 2131099838;
	public static final int group_search = 2131099833;
	public static final int group_titlebar = 2131099828;
	public static final int hardware = 2131099668;
	public static final int high = 2131099660;
	public static final int history_layout = 2131099757;
	public static final int horizontal = 2131099652;
	public static final int ifContentScrolls = 2131099662;
	public static final int img_icon = 2131099712;
	public static final int inherit = 2131099671;
	public static final int insideInset = 2131099655;
	public static final int insideOverlay = 2131099654;
	public static final int invisible = 2131099649;
	public static final int ischeck_iv = 2131099778;
	public static final int ischecked_cb = 2131099789;
	/**
	 * Numbered item_title_view, item_date, item_day, item_month, item_title, item_img, item_img2,
	 * from 2131099771 to 2131099777. The listed order does not match this numbering.
	 */
	public static final int item_date = 2131099772;
	public static final int item_day = 2131099773;
	public static final int item_img = 2131099776;
	public static final int item_img2 = 2131099777;
	public static final int item_month = 2131099774;
	public static final int item_title = 2131099775;
	public static final int item_title_view = 2131099771;
	public static final int layout_collect = 2131099706;
	public static final int layout_content = 2131099722;
	public static final int left = 2131099665;
	public static final int like = 2131099800;
	public static final int line = 2131099784;
	public static final int line2 = 2131099785;
	public static final int list = 2131099797;
	public static final int locale = 2131099672;
	public static final int low = 2131099659;
	public static final int ltr = 2131099669;
	public static final int main_img = 2131099704;
	public static final int margin = 2131099700;
	public static final int menu_settings = 2131099839;
	public static final int multipleChoice = 2131099693;
	public static final int multipleChoiceModal = 2131099694;
	/**
	 * Its value 2131099766 falls between sliding_suggest (2131099765) and sliding_title_text
	 * (2131099767), splitting the run of sliding_ numbers in two.
	 */
	public static final int my_db = 2131099766;
	public static final int never = 2131099663;
	/**
	 * yes (2131099681) is one below no (2131099682), the reverse of their listed order.
	 */
	public static final int no = 2131099682;
	public static final int none = 2131099651;
	public static final int normal = 2131099690;
	public static final int outsideInset = 2131099657;
	public static final int outsideOverlay = 2131099656;
	public static final int phoneSystem_tv = 2131099734;
	public static final int phoneType_tv = 2131099733;
	public static final int phone_et = 2131099732;
	public static final int pic_iv = 2131099788;
	public static final int progress_tv = 2131099782;
	/**
	 * The seven ptr_id_ entries run from 2131099790 to 2131099796 in the order header_container,
	 * header, textwrapper, text, last_updated, arrow, spinner. This differs from their
	 * alphabetical order.
	 */
	public static final int ptr_id_arrow = 2131099795;
	public static final int ptr_id_header = 2131099791;
	public static final int ptr_id_header_container = 2131099790;
	public static final int ptr_id_last_updated = 2131099794;
	public static final int ptr_id_spinner = 2131099796;
	public static final int ptr_id_text = 2131099793;
	public static final int ptr_id_textwrapper = 2131099792;
	public static final int right = 2131099666;
	public static final int rtl = 2131099670;
	public static final int scrapped_view = 2131099695;
	public static final int scrolling = 2131099684;
	public static final int scrollview = 2131099761;
	public static final int search_edit = 2131099835;
	public static final int search_head = 2131099836;
	public static final int search_history_grid = 2131099758;
	public static final int search_label = 2131099786;
	public static final int search_later = 2131099837;
	public static final int selectAll_btn = 2131099750;
	public static final int selected_view = 2131099702;
	public static final int singleChoice = 2131099692;
	/**
	 * Numbered clear_cache, about, check, suggest (2131099762 to 2131099765), then after my_db:
	 * title_text, sub_title_text, arrow_img, switcher_img (2131099767 to 2131099770).
	 */
	public static final int sliding_about = 2131099763;
	public static final int sliding_arrow_img = 2131099769;
	public static final int sliding_check = 2131099764;
	public static final int sliding_clear_cache = 2131099762;
	public static final int sliding_sub_title_text = 2131099768;
	public static final int sliding_suggest = 2131099765;
	public static final int sliding_switcher_img = 2131099770;
	public static final int sliding_title_text = 2131099767;
	/**
	 * Shares its name with R$layout.slidingmenumain, but the values differ (2131099801 against
	 * 2131130903076 is not involved here; the layout value is 2130903076), so a field from one
	 * class cannot be passed where the other is meant.
	 */
	public static final int slidingmenumain = 2131099801;
	public static final int smallLuckPaper_iv = 2131099779;
	public static final int software = 2131099667;
	public static final int staggered_gridview = 2131099756;
	public static final int state_iv = 2131099780;
	public static final int stateprogress_sb = 2131099781;
	public static final int tab_indicator = 2131099709;
	public static final int textEnd = 2131099677;
	public static final int textStart = 2131099676;
	public static final int themeContent_tv = 2131099741;
	public static final int thumbnail = 2131099799;
	public static final int title_txt = 2131099714;
	public static final int title_view = 2131099787;
	public static final int titlebar_sub_title = 2131099831;
	public static final int titlebar_title = 2131099832;
	public static final int top = 2131099699;
	public static final int top_layout = 2131099720;
	public static final int triangle = 2131099696;
	/**
	 * This entry and the fourteen below it that share its prefix fill every value from 2131099802
	 * to 2131099816. That run lies between slidingmenumain (2131099801) and widget_bottom_loading
	 * (2131099817).
	 */
	public static final int umeng_common_icon_view = 2131099802;
	public static final int umeng_common_notification = 2131099806;
	public static final int umeng_common_notification_controller = 2131099803;
	public static final int umeng_common_progress_bar = 2131099809;
	public static final int umeng_common_progress_text = 2131099808;
	public static final int umeng_common_rich_notification_cancel = 2131099805;
	public static final int umeng_common_rich_notification_continue = 2131099804;
	public static final int umeng_common_title = 2131099807;
	public static final int umeng_update_content = 2131099812;
	public static final int umeng_update_id_cancel = 2131099815;
	public static final int umeng_update_id_check = 2131099813;
	public static final int umeng_update_id_close = 2131099811;
	public static final int umeng_update_id_ignore = 2131099816;
	public static final int umeng_update_id_ok = 2131099814;
	public static final int umeng_update_wifi_indicator = 2131099810;
	public static final int underline = 2131099697;
	public static final int underline_indicator = 2131099710;
	public static final int vertical = 2131099653;
	public static final int vessionName_tv = 2131099740;
	public static final int viewEnd = 2131099680;
	public static final int viewStart = 2131099679;
	public static final int visible = 2131099648;
	/**
	 * widget_bottom_loading (2131099817) is numbered apart from the other widget_ entries, which
	 * run 2131099822 to 2131099827 as loading, no_collection, no_collection_desc, no_net,
	 * no_search, no_search_desc. R$layout has same-named fields with different values.
	 */
	public static final int widget_bottom_loading = 2131099817;
	public static final int widget_loading = 2131099822;
	public static final int widget_no_collection = 2131099823;
	public static final int widget_no_collection_desc = 2131099824;
	public static final int widget_no_net = 2131099825;
	public static final int widget_no_search = 2131099826;
	public static final int widget_no_search_desc = 2131099827;
	public static final int yes = 2131099681;
}
