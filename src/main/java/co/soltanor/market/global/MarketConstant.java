package co.soltanor.market.global;

/**
 * 标识APK包具体参数
 */
public class MarketConstant {


	/**
	 * Prefix of a single apk's package name; LockBean appends the paperid.
	 */
	public static final String SINGLE_APK_PKGNAME = "co.lvdou.unlock.ld";
	
}
