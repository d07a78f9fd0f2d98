/*
 * Lists integer IDs for view attributes. These cover standard view and list attributes, page
 * indicator styling, and two blocks set apart by their own comments. Every constant is a
 * compile-time int, so Java copies its value into any class that reads it, and editing a value
 * here without rebuilding those classes leaves them holding the old number. All IDs share the
 * 0x7f01 prefix. A lookup finds the intended attribute only while each number matches the resource
 * table that ships with this class.
 */
package co.soltanor.market;

public final class R$attr {
    /**
     * This one statement declares several attributes, each with its own explicit value, so their
     * position in the list sets no number; for example vpiTabPageIndicatorStyle (0x7f01006c) is
     * listed before vpiTitlePageIndicatorStyle (0x7f01006b).
     */
    public final static int 
    absListViewStyle=0x7f010000,
    alpha=0x7f01003d,
    id=0x7f01000b,
    listViewStyle=0x7f010001,
    padding=0x7f01000f,
    paddingStart=0x7f010014,
    scrollX=0x7f01000d,
    scrollY=0x7f01000e,
    tag=0x7f01000c,
    vpiCirclePageIndicatorStyle=0x7f010068,
    vpiIconPageIndicatorStyle=0x7f010069,
    vpiLinePageIndicatorStyle=0x7f01006a,
    vpiTabPageIndicatorStyle=0x7f01006c,
    vpiTitlePageIndicatorStyle=0x7f01006b,
    vpiUnderlinePageIndicatorStyle=0x7f01006d;
    /**
     * The constants from here to strokeColor cover 0x7f01006e to 0x7f010086 but are not listed in
     * numeric order; fillColor at 0x7f010072 comes after fadeLength at 0x7f010086, so reordering
     * these lines never changes an ID.
     */
    public final static int centered=0x7f01006e;
    public final static int selectedColor=0x7f01006f;
    public final static int strokeWidth=0x7f010070;
    public final static int unselectedColor=0x7f010071;
    public final static int lineWidth=0x7f010077;
    public final static int gapWidth=0x7f010078;
    public final static int clipPadding=0x7f010079;
    public final static int footerColor=0x7f01007a;
    public final static int footerLineHeight=0x7f01007b;
    public final static int footerIndicatorStyle=0x7f01007c;
    public final static int footerIndicatorHeight=0x7f01007d;
    public final static int footerIndicatorUnderlinePadding=0x7f01007e;
    public final static int footerPadding=0x7f01007f;
    public final static int linePosition=0x7f010080;
    public final static int selectedBold=0x7f010081;
    public final static int titlePadding=0x7f010082;
    public final static int topPadding=0x7f010083;
    public final static int fades=0x7f010084;
    public final static int fadeDelay=0x7f010085;
    public final static int fadeLength=0x7f010086;
    public final static int fillColor=0x7f010072;
    public final static int pageColor=0x7f010073;
    public final static int radius=0x7f010074;
    public final static int snap=0x7f010075;
    public final static int strokeColor=0x7f010076;

    /**
     * The view attributes below fill 0x7f010010 to 0x7f010067 together with some declared earlier;
     * alpha, from the first statement, takes 0x7f01003d between overScrollMode (0x7f01003c) and
     * translationX (0x7f01003e).
     */
    public final static int paddingLeft=0x7f010010;
    public final static int paddingTop=0x7f010011;
    public final static int paddingRight=0x7f010012;
    public final static int paddingBottom=0x7f010013;
    public final static int paddingEnd=0x7f010015;
    public final static int focusable=0x7f010016;
    public final static int focusableInTouchMode=0x7f010017;
    public final static int visibility=0x7f010018;
    public final static int fitsSystemWindows=0x7f010019;
    public final static int scrollbars=0x7f01001a;
    public final static int scrollbarStyle=0x7f01001b;
    public final static int isScrollContainer=0x7f01001c;
    public final static int fadeScrollbars=0x7f01001d;
    public final static int scrollbarFadeDuration=0x7f01001e;
    public final static int scrollbarDefaultDelayBeforeFade=0x7f01001f;
    public final static int scrollbarSize=0x7f010020;
    public final static int scrollbarThumbHorizontal=0x7f010021;
    public final static int scrollbarThumbVertical=0x7f010022;
    public final static int scrollbarTrackHorizontal=0x7f010023;
    public final static int scrollbarTrackVertical=0x7f010024;
    public final static int scrollbarAlwaysDrawHorizontalTrack=0x7f010025;
    public final static int scrollbarAlwaysDrawVerticalTrack=0x7f010026;
    public final static int fadingEdge=0x7f010027;
    public final static int requiresFadingEdge=0x7f010028;
    public final static int fadingEdgeLength=0x7f010029;
    public final static int nextFocusLeft=0x7f01002a;
    public final static int nextFocusRight=0x7f01002b;
    public final static int nextFocusUp=0x7f01002c;
    public final static int nextFocusDown=0x7f01002d;
    public final static int nextFocusForward=0x7f01002e;
    public final static int clickable=0x7f01002f;
    public final static int longClickable=0x7f010030;
    public final static int saveEnabled=0x7f010031;
    public final static int filterTouchesWhenObscured=0x7f010032;
    public final static int drawingCacheQuality=0x7f010033;
    public final static int keepScreenOn=0x7f010034;
    public final static int duplicateParentState=0x7f010035;
    public final static int minHeight=0x7f010036;
    public final static int minWidth=0x7f010037;
    public final static int soundEffectsEnabled=0x7f010038;
    public final static int hapticFeedbackEnabled=0x7f010039;
    public final static int contentDescription=0x7f01003a;
    public final static int onClick=0x7f01003b;
    public final static int overScrollMode=0x7f01003c;
    /**
     * translationX starts at 0x7f01003e because alpha already holds 0x7f01003d; if two names
     * shared one number, a lookup could not tell them apart.
     */
    public final static int translationX=0x7f01003e;
    public final static int translationY=0x7f01003f;
    public final static int transformPivotX=0x7f010040;
    public final static int transformPivotY=0x7f010041;
    public final static int rotation=0x7f010042;
    public final static int rotationX=0x7f010043;
    public final static int rotationY=0x7f010044;
    public final static int scaleX=0x7f010045;
    public final static int scaleY=0x7f010046;
    public final static int verticalScrollbarPosition=0x7f010047;
    public final static int layerType=0x7f010048;
    public final static int layoutDirection=0x7f010049;
    public final static int textDirection=0x7f01004a;
    public final static int textAlignment=0x7f01004b;
    public final static int importantForAccessibility=0x7f01004c;
    public final static int accessibilityFocusable=0x7f01004d;
    public final static int animateLayoutChanges=0x7f01004e;
    public final static int clipChildren=0x7f01004f;
    public final static int clipToPadding=0x7f010050;
    public final static int layoutAnimation=0x7f010051;
    public final static int animationCache=0x7f010052;
    public final static int persistentDrawingCache=0x7f010053;
    public final static int alwaysDrawnWithCache=0x7f010054;
    public final static int addStatesFromChildren=0x7f010055;
    public final static int descendantFocusability=0x7f010056;
    public final static int splitMotionEvents=0x7f010057;
    /**
     * The list attributes from listSelector to overScrollFooter take 0x7f010058 through
     * 0x7f010067, ending just before vpiCirclePageIndicatorStyle at 0x7f010068 in the first
     * statement.
     */
    public final static int listSelector=0x7f010058;
    public final static int drawSelectorOnTop=0x7f010059;
    public final static int stackFromBottom=0x7f01005a;
    public final static int scrollingCache=0x7f01005b;
    public final static int textFilterEnabled=0x7f01005c;
    public final static int transcriptMode=0x7f01005d;
    public final static int cacheColorHint=0x7f01005e;
    public final static int fastScrollEnabled=0x7f01005f;
    public final static int smoothScrollbar=0x7f010060;
    public final static int choiceMode=0x7f010061;
    public final static int fastScrollAlwaysVisible=0x7f010062;
    public final static int dividerHeight=0x7f010063;
    public final static int headerDividersEnabled=0x7f010064;
    public final static int footerDividersEnabled=0x7f010065;
    public final static int overScrollHeader=0x7f010066;
    public final static int overScrollFooter=0x7f010067;

	//上拉刷新库
    public final static int plaColumnNumber = 0x7f010002;
    /**
     * These constants continue the low range from plaColumnNumber (0x7f010002) up to
     * ptrLastUpdateTextSize (0x7f01000a), so the block sits between listViewStyle (0x7f010001) and
     * the entry at 0x7f01000b.
     */
    public final static int plaLandscapeColumnNumber = 0x7f010003;
    public final static int plaColumnPaddingLeft = 0x7f010004;
    public final static int plaColumnPaddingRight = 0x7f010005;
    public final static int ptrHeight = 0x7f010006;
    public final static int ptrSpinnerMarginRight = 0x7f010007;
    public final static int ptrArrowMarginRight = 0x7f010008;
    public final static int ptrTextSize = 0x7f010009;
    public final static int ptrLastUpdateTextSize = 0x7f01000a;
    //侧滑栏libray
    public final static int mode = 0x7f010087;
    /**
     * The block from mode to selectorDrawable spans 0x7f010087 to 0x7f010094, the highest
     * attribute IDs in this class; behindOffset and behindWidth (0x7f01008a, 0x7f01008b) are
     * declared before viewAbove and viewBehind (0x7f010088, 0x7f010089), so here too line order is
     * not number order.
     */
    public final static int behindOffset = 0x7f01008a;
    public final static int behindWidth = 0x7f01008b;
    public final static int behindScrollScale = 0x7f01008c;
    public final static int viewAbove = 0x7f010088;
    public final static int viewBehind = 0x7f010089;
    public final static int touchModeAbove = 0x7f01008d;
    public final static int touchModeBehind = 0x7f01008e;
    public final static int shadowDrawable = 0x7f01008f;
    public final static int shadowWidth = 0x7f010090;
    public final static int fadeEnabled = 0x7f010091;
    public final static int fadeDegree = 0x7f010092;
    public final static int selectorEnabled = 0x7f010093;
    /**
     * A new attribute added here needs a number no other constant in this class uses, for example
     * 0x7f010095 after this one, and a matching entry in the resource table for lookups with it to
     * succeed.
     */
    public final static int selectorDrawable = 0x7f010094;
}
