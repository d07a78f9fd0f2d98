/*
 * Package-private IActivitySwitcher whose switchToAct does nothing; shared through
 * IActivitySwitcher.Null.
 */
package co.soltanor.market.listener;

import co.soltanor.market.global.ActType;

class NullActivitySwitcher implements IActivitySwitcher {

	@Override
	public void switchToAct(Class actClass, ActType type) {
		
	}

}
