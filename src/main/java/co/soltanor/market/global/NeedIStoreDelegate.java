/*
 * Callbacks for network data loading: the first fetch, a fetch for more data, no network, and no
 * more data.
 */
package co.soltanor.market.global;

/**
 * 网络相关操作的回调接口
 */
public interface NeedIStoreDelegate {

	public void onStartFetchData();
	public void onMoreFetchData();
	public void onNoNetWork();
	public void onNoMoreData();
	
}
