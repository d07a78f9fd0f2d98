/*
 * Callback for a label item click, given its view, key and list position; Null ignores clicks.
 */
package co.soltanor.market.listener;

import android.view.View;

public interface OnLabelItemClickListener {

	static final OnLabelItemClickListener Null = new NullLabelItemClickListener();

	void itemClick(View view, String key, int position);
}
