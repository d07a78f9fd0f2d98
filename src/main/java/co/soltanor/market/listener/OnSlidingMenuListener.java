package co.soltanor.market.listener;

/**
 * 实现有关侧滑菜单设置的接口
 * 
 */
public interface OnSlidingMenuListener {

	/**
	 * 切换滑动菜单显示状态
	 */
	void toggle();

	/**
	 * 禁用滑动菜单
	 */
	void disableTouch();

	/**
	 * 启用滑动菜单
	 */
	void enableTouch();
}
