/*
 * Package-private OnDialogEventListener whose confirm and cancel handlers do nothing; shared as
 * OnDialogEventListener.NULL.
 */
package co.soltanor.market.listener;

class NullDialogEventListener implements OnDialogEventListener {

	@Override
	public void onCancelBtnPressed() {
		
	}

	@Override
	public void onConfirmBtnPressed() {
		
	}

}
