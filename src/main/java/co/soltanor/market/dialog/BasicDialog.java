/*
 * Generic confirm/cancel dialog whose content, title and button labels are set by the caller after
 * construction. Button clicks are forwarded to an OnDialogEventListener and do not close the
 * dialog themselves; the listener decides what happens. dismiss swaps the listener back to
 * OnDialogEventListener.NULL, so a dialog shown again needs its listener set again.
 */
package co.soltanor.market.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.listener.OnDialogEventListener;

public class BasicDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts as the NULL listener so onClick can call it without a null check.
     */
    private OnDialogEventListener _listener = OnDialogEventListener.NULL;

    // UI
    private TextView contentTxt, titleTxt;
    private Button confirmBtn, cancelBtn;
    private View titleLayout;

    public BasicDialog(Context context) {
        super(context, R.style.base_dialog_theme);

        setContentView(R.layout.basic_dialog_layout);

        // Views are looked up after setContentView, since before it findViewById finds nothing.
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.basic_dialog_content_txt);
        confirmBtn = (Button) findViewById(R.id.basic_dialog_confirm_btn);
        confirmBtn.setOnClickListener(this);
        cancelBtn = (Button) findViewById(R.id.basic_dialog_cancel_btn);
        cancelBtn.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.basic_dialog_title_txt);
        titleLayout = findViewById(R.id.basic_dialog_title_layout);
    }

    public void goneCancelBtn() {
        cancelBtn.setVisibility(View.GONE);
    }

    public void setConfirmBtnName(String name) {
        confirmBtn.setText(name);
    }

    public void setDialogContent(int contentId) {
        contentTxt.setText(contentId);
    }

    public void setDialogContent(String content) {
        contentTxt.setText(content);
    }

    public void setCancelBtnName(String name) {
        cancelBtn.setText(name);
    }

    /**
     * Passing null restores the NULL listener instead of storing null.
     */
    public void setDialogBtnListener(OnDialogEventListener l) {
        if (l != null) {
            _listener = l;
        } else {
            _listener = OnDialogEventListener.NULL;
        }
    }

    public void setTitleText(String text) {
        titleTxt.setText(text);
    }

    /**
     * Shows the title area; setTitleText alone only changes its text.
     */
    public void visibleTitleLayout() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        setDialogBtnListener(null);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the two buttons; any other view is ignored.
        if (v == confirmBtn) {
            _listener.onConfirmBtnPressed();

        } else if (v == cancelBtn) {
            _listener.onCancelBtnPressed();
        }
    }

}
