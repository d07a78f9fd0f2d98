/*
 * Builds share text by putting the title, then the link, into the template's two %s slots.
 */
package co.soltanor.market.ui.detail;

/**
 * 生成分享文案
 * */
public class ShareContentBuilder {

	private static String SHARE_CONTET = "#安卓一键锁屏#里的“%s”很不错，简单精美、动态高清、支持多种解锁方式；锁屏核心组件帮你牢牢锁住手机，非请勿用。一键下载设置；%s";

	public static String build(String title, String url) {
		return String.format(SHARE_CONTET, title, url);
	}
}
