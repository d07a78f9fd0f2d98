/*
 * Callbacks for a dialog's confirm and cancel buttons; NULL is a shared instance that ignores
 * both.
 */
package co.soltanor.market.listener;

public interface OnDialogEventListener {

	static final OnDialogEventListener NULL = new NullDialogEventListener();
	
	/**确认按钮被按下*/
	void onConfirmBtnPressed();

	/**取消按钮被按下*/
	void onCancelBtnPressed();
}
