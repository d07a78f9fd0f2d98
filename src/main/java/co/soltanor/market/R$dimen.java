/*
 * Maps dimension names such as spacings, text sizes, icon sizes, button sizes and bar heights to
 * integer resource IDs that share the 0x7f07 prefix. A constant names the dimension only; its size
 * comes from the resource table at lookup, so one ID can yield different sizes under different
 * screen configurations. The values are compile-time constants copied into any class that reads
 * them, so those classes must be rebuilt if a value here changes.
 */
package co.soltanor.market;

public final class R$dimen {
	/**
	 * This statement's entries are scattered across 0x7f070019 to 0x7f07004a with no numeric
	 * order; txtSize_big is 0x7f070025, while viewSpace_default, listed right after it, is
	 * 0x7f07001c.
	 */
	public final static  int 
    viewSpace_medium=0x7f07001b,
    txtSize_big=0x7f070025,
    viewSpace_default=0x7f07001c,
    btn_min_height=0x7f070031,
    item_iconSize_medium2=0x7f070039,
    item_txtSize_vice=0x7f070040,
    txtSize_default=0x7f070024,
    viewSpace_huge=0x7f07001f,
    viewSpace_small=0x7f07001a,
    item_iconSize_microest=0x7f07003d,
    item_iconSize_micro=0x7f07003c,
    btn_min_width=0x7f070030,
    txtSize_smallests=0x7f070021,
    txtSize_smallest=0x7f070022,
    txtSize_huge=0x7f070027,
    txtSize_micro=0x7f070020,
    viewSpace_smallest=0x7f070019,
    titlebar_iconSize=0x7f070044,
    item_iconSize_small=0x7f07003a,
    btn_huge_heigth=0x7f070029,
    viewSpace_biggest=0x7f07001e,
    titlebar_height=0x7f070043,
    btn_huge_width=0x7f070028,
    dialog_width=0x7f070033,
    btn_micro_height=0x7f07002f,
    txtSize_biggest = 0x7f070026,
    logo_width = 0x7f07004a,
    titlebar_txtSize = 0x7f070046,
    titlebar_iconSize_small = 0x7f070045,
    logo_height = 0x7f070049;
    
    /**
     * The indicator and header-footer dimensions hold the lowest numbers, 0x7f070000 to
     * 0x7f070011, and header_footer_left_right_padding (0x7f070003) is declared after
     * header_footer_top_bottom_padding (0x7f070004).
     */
    public final static int indicator_right_padding=0x7f070000;
    public final static int indicator_corner_radius=0x7f070001;
    public final static int indicator_internal_padding=0x7f070002;
    public final static int header_footer_top_bottom_padding=0x7f070004;
    public final static int header_footer_left_right_padding=0x7f070003;
    public final static int default_circle_indicator_radius=0x7f070005;
    public final static int default_circle_indicator_stroke_width=0x7f070006;
    public final static int default_line_indicator_line_width=0x7f070007;
    public final static int default_line_indicator_gap_width=0x7f070008;
    public final static int default_line_indicator_stroke_width=0x7f070009;
    public final static int default_title_indicator_clip_padding=0x7f07000a;
    public final static int default_title_indicator_footer_indicator_height=0x7f07000c;
    public final static int default_title_indicator_footer_indicator_underline_padding=0x7f07000d;
    public final static int default_title_indicator_footer_line_height=0x7f07000b;
    public final static int default_title_indicator_footer_padding=0x7f07000e;
    public final static int default_title_indicator_text_size=0x7f07000f;
    public final static int default_title_indicator_title_padding=0x7f070010;
    public final static int default_title_indicator_top_padding=0x7f070011;
    
    /**
     * From here the IDs fill gaps left by the first statement; btn_large_width 0x7f07002a and
     * btn_large_heigth 0x7f07002b sit between btn_huge_heigth 0x7f070029 and btn_default_width
     * 0x7f07002c.
     */
    public final static int activity_horizontal_margin = 0x7f070012;
    public final static int activity_vertical_margin = 0x7f070013;
    public final static int btn_large_heigth=0x7f07002b;
    public final static int btn_large_width=0x7f07002a;
    public final static int btn_default_width=0x7f07002c;
    public final static int btn_default_height=0x7f07002d;
    public final static int btn_micro_width=0x7f07002e;
    public final static int btn_txtSize=0x7f070032;
    public final static int dialog_title_height=0x7f070034;
    public final static int dialog_title_txtSize=0x7f070035;
    public final static int item_iconSize_large=0x7f070036;
    public final static int item_iconSize_medium=0x7f070038;
    public final static int item_iconSize_smallest=0x7f07003b;
    public final static int item_txtSize_main=0x7f07003e;
    public final static int item_txtSize_main2=0x7f07003f;
    public final static int item_txtSize_vice_sm=0x7f070041;
    public final static int item_txtSize_vice_smallest=0x7f070042;
    public final static int game_titlebar_height = 0x7f070047;
    public final static int game_titlebar_iconBtnSize = 0x7f070048;
    public final static int txtSize_small = 0x7f070023;
    public final static int bottombar_height=0x7f070014;
    public final static int bottombar_block_realHeight=0x7f070015;
    public final static int bottombar_item_default_size=0x7f070016;
    public final static int bottombar_item_center_size=0x7f070017;
    /**
     * viewSpace_micro at 0x7f070018 is one below viewSpace_smallest, so micro, smallest, small,
     * medium and default run 0x7f070018 to 0x7f07001c; biggest and huge follow at 0x7f07001e and
     * 0x7f07001f, and no name in this class holds 0x7f07001d.
     */
    public final static int viewSpace_micro = 0x7f070018;
    public final static int item_iconSize_big = 0x7f070037;
    public final static int progressbarCircleSize = 0x7f07004b;
    public final static int progressBarHorizontal_width = 0x7f07004c;
    public final static int progressBarHorizontal_height = 0x7f07004d;
    public final static int lines_margin=0x7f07004e;
    /**
     * top_layout_height at 0x7f07004f is the highest dimension ID in this class.
     */
    public final static int top_layout_height=0x7f07004f;
}
