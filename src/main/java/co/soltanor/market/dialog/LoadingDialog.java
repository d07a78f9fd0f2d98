/*
 * Modal progress dialog with a title line and a hint line, cancelable only when asked; its setters
 * ignore null and return the dialog for chaining.
 */
package co.soltanor.market.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import co.soltanor.market.R;

public class LoadingDialog extends Dialog {
    private final TextView titleView, hintView;

    public LoadingDialog(Context context, boolean canCancel) {
        super(context, R.style.base_dialog_theme);

        setContentView(R.layout.loading_dialog_layout);

        titleView = (TextView) findViewById(R.id.loading_dialog_title);
        hintView = (TextView) findViewById(R.id.loading_dialog_hint);

        // Controls whether the back key dismisses the dialog.
        setCancelable(canCancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The search key is consumed so it has no effect while loading; every other key goes to
        // Dialog.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    public LoadingDialog setMessage(String message) {
        if (message != null) {
            hintView.setText(message);
        }

        return this;
    }

    /**
     * A String parameter overloads rather than overrides Dialog.setTitle(CharSequence); it fills
     * the layout's title view, not the window title.
     */
    public LoadingDialog setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }

        return this;
    }
}
