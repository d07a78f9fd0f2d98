/*
 * Gives integer IDs for drawable resources: backgrounds, buttons, download and title bar icons,
 * bottom bar and switch states, two runs of loading frames and two entries named anim_loading. All
 * share the 0x7f02 prefix and name entries in the resource table, so the image itself is resolved
 * at lookup time. The constants themselves are copied into any class that reads them.
 */
package co.soltanor.market;

public final class R$drawable {
	/**
	 * default_bg and default_bg_small have consecutive IDs, 0x7f020012 and 0x7f020013; the
	 * single-line constants that follow are in no numeric order.
	 */
	public final static int
	 default_bg = 0x7f020012,
	 default_bg_small = 0x7f020013;
	public final static int base_bg_gray_stroke_white_soild=0x7f020005;//白底灰描边
	public final static int btn_white_bg=0x7f02000e;
	public final static int btn_gray_bg=0x7f02000d;
	public final static int btn_blue_bg=0x7f02000c;
	/**
	 * gouxuan (0x7f020022) and weigouxuan (0x7f02007b) are far apart in number, as are jixu and
	 * zanting, so neither ID of a pair can be reached from the other by arithmetic.
	 */
	public final static int gouxuan=0x7f020022;
	public final static int weigouxuan=0x7f02007b;
	public final static int jixu=0x7f020025;
	public final static int zanting=0x7f02007c;
	public final static int jihuo=0x7f020024;
	public final static int shezhi=0x7f020050;
	public final static int arrow=0x7f020003;
	public final static int arrow_right=0x7f020004;
    /**
     * loading_01 to loading_17 run from 0x7f020026 to 0x7f020036 with no gaps, so loading_01 + 4
     * equals loading_05 at 0x7f02002a; that arithmetic holds only while these seventeen entries
     * stay consecutive.
     */
    public final static int 
   custom_tab_indicator_divider = 0x7f020011,
   download_continue = 0x7f020019,
   download_install = 0x7f02001a,
   download_open = 0x7f02001b,
   downloadbtn_down = 0x7f02001c,
   downloadbtn_ready = 0x7f02001e,
   downloadbtn_pause = 0x7f02001d,
   loading_01 = 0x7f020026,
   loading_02 = 0x7f020027,
   loading_03 = 0x7f020028,
   loading_04 = 0x7f020029,
   loading_05 = 0x7f02002a,
   loading_06 = 0x7f02002b,
   loading_07 = 0x7f02002c,
   loading_08 = 0x7f02002d,
   loading_09 = 0x7f02002e,
   loading_10 = 0x7f02002f,
   loading_11 = 0x7f020030,
   loading_12 = 0x7f020031,
   loading_13 = 0x7f020032,
   loading_14 = 0x7f020033,
   loading_15 = 0x7f020034,
   loading_16 = 0x7f020035,
   loading_17 = 0x7f020036,
   no_data = 0x7f020043,
   no_network = 0x7f020044,
   umeng_common_gradient_green = 0x7f02005a,
   umeng_common_gradient_orange = 0x7f02005b,
   umeng_common_gradient_red = 0x7f02005c,
   umeng_update_btn_check_off_focused_holo_light = 0x7f02005d,
   umeng_update_btn_check_off_holo_light = 0x7f02005e,
   umeng_update_btn_check_off_pressed_holo_light = 0x7f02005f,
   umeng_update_btn_check_on_focused_holo_light = 0x7f020060,
   umeng_update_btn_check_on_holo_light = 0x7f020061,
   umeng_update_btn_check_on_pressed_holo_light = 0x7f020062,
   umeng_update_button_cancel_bg_focused = 0x7f020063,
   umeng_update_button_cancel_bg_normal = 0x7f020064,
   umeng_update_button_cancel_bg_selector = 0x7f020065,
   umeng_update_button_cancel_bg_tap = 0x7f020066,
   umeng_update_button_check_selector = 0x7f020067,
   umeng_update_button_close_bg_selector = 0x7f020068,
   umeng_update_button_ok_bg_focused = 0x7f020069,
   umeng_update_button_ok_bg_normal = 0x7f02006a,
   umeng_update_button_ok_bg_selector = 0x7f02006b,
   umeng_update_button_ok_bg_tap = 0x7f02006c,
   umeng_update_close_bg_normal = 0x7f02006d,
   umeng_update_close_bg_tap = 0x7f02006e,
   umeng_update_dialog_bg = 0x7f02006f,
   umeng_update_title_bg = 0x7f020070,
   umeng_update_wifi_disable = 0x7f020071,
   updating = 0x7f020072,
   updating_spinner = 0x7f020073,
   vpi__tab_indicator = 0x7f020074,
   vpi__tab_selected_focused_holo = 0x7f020075,
   vpi__tab_selected_holo = 0x7f020076,
   vpi__tab_selected_pressed_holo = 0x7f020077,
   vpi__tab_unselected_focused_holo = 0x7f020078,
   vpi__tab_unselected_holo = 0x7f020079,
   vpi__tab_unselected_pressed_holo = 0x7f02007a;
   public final static int splash_bg=	0x7f020051;
   public final static int title_frame=	0x7f020056;
   public final static int title_down_manage=	0x7f020055;
   public final static int title_back=	0x7f020054;
   public final static int title_more=	0x7f020057;
   public final static int title_search= 0x7f020058;
   public final static int ic_launcher = 0x7f020023;
   /**
    * loading_small_01 (0x7f020037) comes directly after loading_17 (0x7f020036), and the twelve
    * small frames run without gaps, so loading_small_01 + 11 gives loading_small_12 at 0x7f020042.
    */
   public final static int loading_small_01 = 0x7f020037;
   public final static int loading_small_02 = 0x7f020038;
   public final static int loading_small_03 = 0x7f020039;
   public final static int loading_small_04 = 0x7f02003a;
   public final static int loading_small_05 = 0x7f02003b;
   public final static int loading_small_06 = 0x7f02003c;
   public final static int loading_small_07 = 0x7f02003d;
   public final static int loading_small_08 = 0x7f02003e;
   public final static int loading_small_09 = 0x7f02003f;
   public final static int loading_small_10 = 0x7f020040;
   public final static int loading_small_11 = 0x7f020041;
   public final static int loading_small_12 = 0x7f020042;
   public final static int downloadmanage_line = 0x7f02001f;
   public final static int shape_btn_blue_default = 0x7f02004e;
   public final static int shape_btn_d_green_selected = 0x7f02004f;
   public final static int title_share = 0x7f020059;
   public final static int downloadmanager_green_btn_bg=0x7f020020;
   public final static int downloadmanager_white_btn_bg=0x7f020021;
   /**
    * The dialog drawables fill 0x7f020014 to 0x7f020018 but are listed out of order;
    * dialog_titlebar_bg, 0x7f020017, comes before dialog_bg, 0x7f020015.
    */
   public final static int dialog_base_titlebar_bg=    0x7f020014;
   public final static int dialog_titlebar_bg=    0x7f020017;
   public final static int dialog_bg=    0x7f020015;
   public final static int dialog_white_btn_bg_pressed=    0x7f020018;
   public final static int dialog_green_btn_bg_pressed=    0x7f020016;
   /**
    * anim_loading and anim_loading_small sit at 0x7f020001 and 0x7f020002, far below the frame
    * IDs, so they are separate entries and not the first frames of either run.
    */
   public final static int anim_loading=    0x7f020001;
   public final static int anim_loading_small=    0x7f020002;
   
   /**
    * Each bottom bar image pair has adjacent IDs with pressed one above normal, as in
    * bottombar_new_normal 0x7f02000a and bottombar_new_pressed 0x7f02000b; collect_normal and
    * collect_press follow the same pattern at 0x7f02000f and 0x7f020010.
    */
   public final static int bottombar_new_normal=    0x7f02000a;
   public final static int bottombar_new_pressed=    0x7f02000b;
   public final static int bottombar_great_normal=    0x7f020008;
   public final static int bottombar_great_pressed=    0x7f020009;
   public final static int bottombar_classify_normal=    0x7f020006;
   public final static int bottombar_classify_pressed=    0x7f020007;
   public final static int collect_normal=    0x7f02000f;
   public final static int collect_press=    0x7f020010;
   public final static int ad_button_015_refresh_down_arrow=   0x7f020000;
   /**
    * switcher_on (0x7f020053) is one above switcher_off (0x7f020052), the reverse of their listed
    * order.
    */
   public final static int switcher_on=    0x7f020053;
   public final static int switcher_off=    0x7f020052;
   /**
    * The selector_ entries take 0x7f020045 through 0x7f02004d; selector_checkbox is declared last,
    * although its number, 0x7f020048, falls in the middle.
    */
   public final static int selector_bottombar_new=    0x7f020047;
   public final static int selector_bottombar_great=    0x7f020046;
   public final static int selector_bottombar_classify=    0x7f020045;
   public final static int selector_switcher_btn=    0x7f02004d;
   public final static int selector_detail_collect=    0x7f020049;
   public final static int selector_detail_downloadbtn=    0x7f02004a;
   public final static int selector_download_item=    0x7f02004b;
   public final static int selector_downloadmanag_button=    0x7f02004c;
   public final static int selector_checkbox=    0x7f020048;


}
