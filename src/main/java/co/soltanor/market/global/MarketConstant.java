package co.soltanor.market.global;

/**
 * 标识APK包具体参数
 */
public class MarketConstant {


	/**
	 * Used as-is as a package name, so any comparison must match exactly.
	 */
	public static final String SINGLE_APK_PKGNAME = "co.lvdou.unlock.ld";
	
}
