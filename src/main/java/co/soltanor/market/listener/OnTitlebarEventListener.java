/*
 * Callbacks asking a title bar to reset its activity type or replace its text.
 */
package co.soltanor.market.listener;

import co.soltanor.market.global.ActType;

public interface OnTitlebarEventListener {

	void didResetActTypeEvent(ActType actType);
	
	void didResetTitlebarTxt(String txt);
}
