/*
 * Declares the callback for opening another activity with a given ActType, plus Null, a shared
 * instance whose switch does nothing.
 */
package co.soltanor.market.listener;

import co.soltanor.market.global.ActType;

/**
 * Activity切换操作接口
 * 
 */
public interface IActivitySwitcher {

	static final IActivitySwitcher Null = new NullActivitySwitcher();

	/**
	 * 跳转到另一个指定action并传入type类型的MainActivity
	 * @param type 合法类型：ActType.FullScreenDrawer、ActType.InlayeDrawer
	 * @param actClass
	 */
	void switchToAct(Class actClass, ActType type);

}
