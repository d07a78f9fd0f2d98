/*
 * Holds one compile-time int per name, listed alphabetically but numbered from 2131296256 to
 * 2131296280 in a different order. For example, AppTheme holds the lowest value even though
 * AppBaseTheme is listed first. Each literal is inlined into reading classes at compile time, so a
 * renumbering only reaches them after recompilation.
 */
package co.soltanor.market;

public final class R$style {
	public static final int AppBaseTheme = 2131296257;
	public static final int AppTheme = 2131296256;
	/**
	 * The BasicBtn entries are numbered White, Gray, Blue (2131296265 to 2131296267).
	 */
	public static final int BasicBtnBlueNormal = 2131296267;
	public static final int BasicBtnGrayNormal = 2131296266;
	public static final int BasicBtnWhiteNormal = 2131296265;
	public static final int BottombarIcon = 2131296274;
	public static final int BottombarItem = 2131296273;
	public static final int CategoryImageGrid = 2131296275;
	public static final int CustomCheckboxTheme = 2131296263;
	public static final int CustomCheckboxTheme_small = 2131296264;
	public static final int CustomSecondLevelPageIndicator = 2131296280;
	public static final int CustomTabPageIndicator = 2131296278;
	public static final int CustomTabPageIndicator_Text = 2131296277;
	public static final int CustomUnderlinePageIndicator = 2131296276;
	/**
	 * CustomizeGrayBtnNorma_Default (2131296268) comes first, then the CustomizeBtnNorma_ entries
	 * in the order Small, Default, Big (2131296269 to 2131296271).
	 */
	public static final int CustomizeBtnNorma_Big = 2131296271;
	public static final int CustomizeBtnNorma_Default = 2131296270;
	public static final int CustomizeBtnNorma_Small = 2131296269;
	public static final int CustomizeGrayBtnNorma_Default = 2131296268;
	public static final int StyledIndicators = 2131296279;
	public static final int TextAppearance_TabPageIndicator = 2131296261;
	public static final int Theme_PageIndicatorDefaults = 2131296258;
	public static final int Widget = 2131296259;
	public static final int Widget_IconPageIndicator = 2131296262;
	public static final int Widget_TabPageIndicator = 2131296260;
	/**
	 * A case-sensitive sort places this lower-case name after every capitalised one, yet its value
	 * 2131296272 sits in the middle of the run.
	 */
	public static final int theme_newPanel = 2131296272;
}
