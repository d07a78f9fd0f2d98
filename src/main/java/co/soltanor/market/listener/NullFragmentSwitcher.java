/*
 * Package-private IFragmentSwitcher that ignores every switch request; shared through
 * IFragmentSwitcher.Null.
 */
package co.soltanor.market.listener;

import co.soltanor.market.view.base.BaseFragment;

class NullFragmentSwitcher implements IFragmentSwitcher {

	@Override
	public void switchToFrag(BaseFragment newFrag) {
		
	}

}
