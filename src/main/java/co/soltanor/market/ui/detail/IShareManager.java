/*
 * Shares one item given its id, title, image URL and link.
 */
package co.soltanor.market.ui.detail;

public interface IShareManager {

	public void share(long downId,String title,String imgUrl,String url);

}
