/*
 * Callback for switching to another BaseFragment; Null is a shared instance that ignores every
 * request.
 */
package co.soltanor.market.listener;

import co.soltanor.market.view.base.BaseFragment;

public interface IFragmentSwitcher {

	static final IFragmentSwitcher Null = new NullFragmentSwitcher();

	/**切换到另一个Fragment*/
	void switchToFrag(BaseFragment newFrag);
}
