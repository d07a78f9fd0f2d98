/*
 * Holds integer IDs for color resources, from indicator theme colors and default indicator colors
 * to button, dialog, background and text colors. All share the 0x7f0a prefix. A constant only
 * names a color, and the color value itself is read from the resource table at lookup, so changing
 * a color needs no edit here.
 */
package co.soltanor.market;

public final class R$color {
	/**
	 * The IDs in this statement are not in numeric order: flat_solid_white_btn_stroke is
	 * 0x7f0a0024 while the gray button pair listed after it is 0x7f0a0019 and 0x7f0a001a, and
	 * bg_gray_2 and bg_gray_3 (0x7f0a0026, 0x7f0a0027) come after dialog_bg_color (0x7f0a002c).
	 */
	public final static int
    vpi__background_holo_dark = 0x7f0a0000,
    vpi__background_holo_light=0x7f0a0001,
    vpi__bright_foreground_holo_dark = 0x7f0a0002,
    vpi__bright_foreground_holo_light = 0x7f0a0003,
    vpi__bright_foreground_disabled_holo_dark = 0x7f0a0004,
    vpi__bright_foreground_disabled_holo_light = 0x7f0a0005,
    vpi__bright_foreground_inverse_holo_dark = 0x7f0a0006,
    vpi__bright_foreground_inverse_holo_light = 0x7f0a0007,
    
    default_circle_indicator_fill_color = 0x7f0a0008,
    default_circle_indicator_page_color=0x7f0a0009,
    default_circle_indicator_stroke_color = 0x7f0a000a,
    default_line_indicator_selected_color = 0x7f0a000b,
    default_line_indicator_unselected_color = 0x7f0a000c,
    default_title_indicator_footer_color = 0x7f0a000d,
    default_title_indicator_selected_color=0x7f0a000e,
    default_title_indicator_text_color=0x7f0a000f,
    default_underline_indicator_selected_color=0x7f0a0010,
    
    transparent=0x7f0a0011,
    transparent_black=0x7f0a0012,
    blue=0x7f0a0013,
    white=0x7f0a0014,
    orange=0x7f0a0015,
    black=0x7f0a0016,
    wave_bg=0x7f0a0017,
    green=0x7f0a0018,
    flat_solid_white_btn_stroke=0x7f0a0024,
    flat_solid_green_btn_stroke=0x7f0a0021,
    flat_solid_green_btn_pressed=0x7f0a001b,
    flat_solid_green_btn_normal=0x7f0a001c,
    flat_solid_orange_btn_pressed=0x7f0a001d,
    flat_solid_orange_btn_normal=0x7f0a001e,
    flat_solid_gray_btn_pressed=0x7f0a0019,
    flat_solid_gray_btn_normal=0x7f0a001a,
    flat_stroke_solid_green_btn_pressed=0x7f0a001f,   
    flat_stroke_solid_green_btn_normal=0x7f0a0020,
    flat_stroke_solid_white_btn_gradient_top=0x7f0a0022,
    flat_stroke_solid_white_btn_gradient_bottom=0x7f0a0023,
    bg_gray_1=0x7f0a0025,
    text_gray_1=0x7f0a0028,
    text_gray_2=0x7f0a0029,
    line_color_1=0x7f0a002a,
    line_color_2=0x7f0a002b,
    dialog_bg_color=0x7f0a002c,
    bg_gray_2=0x7f0a0026,
    bg_gray_3=0x7f0a0027,
    btn_bg_gray=0x7f0a002d,
    bottom_bg_color=0x7f0a002e,
    bg_light_solid_color=0x7f0a002f,
    bg_green_stroke_color=0x7f0a0030,
    bg_gray_stroke_color=0x7f0a0031,
    dialog_content_txtview_color=0x7f0a0032,
    dialog_white_btn_gradient_top=0x7f0a0033,
    dialog_white_btn_gradient_bottom=0x7f0a0034,
    dialog_white_btn_stroke=0x7f0a0035,
    dialog_white_btn_textview_color=0x7f0a0036,
    dialog_green_btn_bg=0x7f0a0037,
    dialog_green_btn_stroke=0x7f0a0038,
    dialog_green_btn_textview_color=0x7f0a0039;
    public final static int header_bg=0x7f0a003a;
    public final static int downloadmanage_bottom_bg=0x7f0a003b;
    public final static int downloadmanage_bottom_button_white_bg=0x7f0a003c;
    public final static int downloadmanage_bottom_button_green_bg=0x7f0a003d;
    public final static int dividing_line_color=0x7f0a003e;
    public final static int selector_tabtext=0x7f0a003f;
    /**
     * vpi__light_theme is 0x7f0a0041 and vpi__dark_theme is 0x7f0a0040, the reverse of their
     * listed order, so code choosing between them must use the names, not an offset from one to
     * the other.
     */
    public final static int vpi__light_theme=0x7f0a0041;
    public final static int vpi__dark_theme=0x7f0a0040;
}
