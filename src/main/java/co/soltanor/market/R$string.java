/*
 * Holds one compile-time int per name, listed alphabetically with values between 2131230720
 * (app_name, the lowest) and 2131230779 (feedback_phone_system, the highest). As with the other
 * constant holders, every literal is copied into the classes that read it, so changes need those
 * classes recompiled.
 */
package co.soltanor.market;

public final class R$string {
	/**
	 * The fourteen names beginning with UM fill every value from 2131230742 to 2131230755.
	 * Numerically UMBreak_Network comes first and UMUpdateCheck last, not the order shown.
	 */
	public static final int UMAppUpdate = 2131230750;
	public static final int UMBreak_Network = 2131230742;
	public static final int UMDialog_InstallAPK = 2131230754;
	public static final int UMGprsCondition = 2131230748;
	public static final int UMIgnore = 2131230752;
	public static final int UMNewVersion = 2131230744;
	public static final int UMNotNow = 2131230751;
	public static final int UMTargetSize = 2131230747;
	public static final int UMToast_IsUpdating = 2131230753;
	public static final int UMUpdateCheck = 2131230755;
	public static final int UMUpdateContent = 2131230745;
	public static final int UMUpdateNow = 2131230749;
	public static final int UMUpdateSize = 2131230746;
	public static final int UMUpdateTitle = 2131230743;
	/**
	 * Numbered nointernet, noleavemsg, nocontact, msg (2131230766 to 2131230769).
	 */
	public static final int act_advice_msg = 2131230769;
	public static final int act_advice_nocontact = 2131230768;
	public static final int act_advice_nointernet = 2131230766;
	public static final int act_advice_noleavemsg = 2131230767;
	public static final int action_settings = 2131230756;
	public static final int app_name = 2131230720;
	/**
	 * select_all, unselect_all, delete and confirm_delete take 2131230771 to 2131230774 in that
	 * order.
	 */
	public static final int confirm_delete = 2131230774;
	public static final int delete = 2131230773;
	public static final int feedback_phone_system = 2131230779;
	public static final int feedback_phone_type = 2131230778;
	/**
	 * The eight download-state entries are numbered befor, ready, loading, pause_and_continue,
	 * install, open, fail, installing (2131230758 to 2131230765).
	 */
	public static final int frag_detail_down_befor = 2131230758;
	public static final int frag_detail_down_fail = 2131230764;
	public static final int frag_detail_down_install = 2131230762;
	public static final int frag_detail_down_installing = 2131230765;
	public static final int frag_detail_down_loading = 2131230760;
	public static final int frag_detail_down_open = 2131230763;
	public static final int frag_detail_down_pause_and_continue = 2131230761;
	public static final int frag_detail_down_ready = 2131230759;
	public static final int frag_search_result_totalnum = 2131230770;
	public static final int hello_world = 2131230725;
	public static final int menu_settings = 2131230726;
	public static final int no_collection_data = 2131230775;
	public static final int no_complete_data = 2131230777;
	public static final int no_downloading_data = 2131230776;
	/**
	 * The four ptr_ entries come right after app_name: pull_to_refresh 2131230721,
	 * release_to_refresh 2131230722, loading 2131230723, last_updated 2131230724.
	 */
	public static final int ptr_last_updated = 2131230724;
	public static final int ptr_loading = 2131230723;
	public static final int ptr_pull_to_refresh = 2131230721;
	public static final int ptr_release_to_refresh = 2131230722;
	public static final int select_all = 2131230771;
	public static final int titlebar_sub_txt = 2131230757;
	/**
	 * This entry and the fourteen below it with the same prefix fill every value from 2131230727
	 * to 2131230741. action_info_exist holds the lowest of these values, and icon the highest.
	 */
	public static final int umeng_common_action_cancel = 2131230731;
	public static final int umeng_common_action_continue = 2131230730;
	public static final int umeng_common_action_info_exist = 2131230727;
	public static final int umeng_common_action_pause = 2131230729;
	public static final int umeng_common_download_failed = 2131230737;
	public static final int umeng_common_download_finish = 2131230738;
	public static final int umeng_common_download_notification_prefix = 2131230732;
	public static final int umeng_common_icon = 2131230741;
	public static final int umeng_common_info_interrupt = 2131230728;
	public static final int umeng_common_network_break_alert = 2131230736;
	public static final int umeng_common_patch_finish = 2131230739;
	public static final int umeng_common_pause_notification_prefix = 2131230733;
	public static final int umeng_common_start_download_notification = 2131230734;
	public static final int umeng_common_start_patch_notification = 2131230735;
	public static final int umeng_common_silent_download_finish = 2131230740;
	public static final int unselect_all = 2131230772;
}
