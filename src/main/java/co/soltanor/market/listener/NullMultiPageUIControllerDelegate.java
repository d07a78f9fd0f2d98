/*
 * Package-private MultiPageUIControllerDelegate that ignores load-more events; shared through
 * MultiPageUIControllerDelegate.Null.
 */
package co.soltanor.market.listener;

class NullMultiPageUIControllerDelegate implements MultiPageUIControllerDelegate {

	@Override
	public void onMoveToBottom() {
		
	}

}
