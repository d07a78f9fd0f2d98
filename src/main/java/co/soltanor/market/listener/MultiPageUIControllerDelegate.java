/*
 * Callback fired on scrolling to the load-more end of a list; Null ignores it.
 */
package co.soltanor.market.listener;

public interface MultiPageUIControllerDelegate {
	
	static final MultiPageUIControllerDelegate Null = new NullMultiPageUIControllerDelegate(); 
	
	/**滑动到加载更多时的操作*/
	void onMoveToBottom();
}
