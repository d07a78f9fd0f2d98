/*
 * Package-private OnLabelItemClickListener that ignores every click; shared through
 * OnLabelItemClickListener.Null.
 */
package co.soltanor.market.listener;

import android.view.View;

class NullLabelItemClickListener implements OnLabelItemClickListener {

	@Override
	public void itemClick(View view, String key, int position) {

	}

}
