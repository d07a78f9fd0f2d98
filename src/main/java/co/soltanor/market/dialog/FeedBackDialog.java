/*
 * Collects a feedback message and a phone number, shows the device model and system version, and
 * submits through SubmitAdviceAction on BaseDialog's action pool. Confirm runs CommitAdvice, which
 * validates the input locally and only then starts the action. The action's delegate reports back,
 * and on success the toast and dismissal are posted to BaseDialog's handler. Dismissing cancels
 * the pool and drops later posts, as BaseDialog does for every subclass.
 */
package co.soltanor.market.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.action.SubmitAdviceAction;

public class FeedBackDialog extends BaseDialog implements View.OnClickListener {

    // UI
    private TextView phoneType_tv;
    private TextView phoneSystem_tv;

    private EditText content_et;
    private EditText phone_et;
    private Button btn_cancel;
    Button btn_confirm;

    private Context _context;

    /**
     * Eleven characters, a 1 followed by ten digits: 13812345678 matches, while 23812345678 and
     * 1381234567 do not.
     */
    private static final String trueNumber = "(^(1[0-9][0-9])\\d{8}$)";

    public FeedBackDialog(Context context) {
        super(context);

        _context = context;
        setContentView(R.layout.feedback_dialog_layout);

        initView();
    }

    private void CommitAdvice() {

        String content = "";
        if (content_et.getText() != null) {
            content = content_et.getText().toString();
        }

        String phone = "";
        if (phone_et.getText() != null) {
            phone = phone_et.getText().toString();
        }

        // The button is disabled while checking; each failed check re-enables it, and a valid
        // submission leaves it disabled.
        btn_confirm.setClickable(false);

        // Checks run in order, so an empty message is reported even when the phone is also wrong.
        if (content == null || content.length() == 0) {
            MyApplication.MY_SELF.showToast(R.string.feedback_empty);
            btn_confirm.setClickable(true);

        } else if (phone == null || phone.length() == 0) {
            MyApplication.MY_SELF.showToast(R.string.feedback_phone_format_not_true);
            btn_confirm.setClickable(true);

        } else if (phone.length() != 11 || !phone.matches(trueNumber)) {
            // Both the length test and the pattern require eleven characters; failing either gives
            // the same format message as an empty phone.
            MyApplication.MY_SELF.showToast(R.string.feedback_phone_format_not_true);
            btn_confirm.setClickable(true);

        } else {
            // Starts the submit action on the pool; the delegate callbacks below drive the UI from
            // here on.
            execute(SubmitAdviceAction.allocAction(content, phone).setDelegate(
                    new SubmitAdviceAction.SubmitAdviceActionDelegate() {

                        @Override
                        public void onFailSubmitAdvice(String reason) {
                            MyApplication.MY_SELF.showToast(reason);

                            // Failure shows the reason and closes the dialog rather than letting
                            // the user retry in place.
                            dismiss();
                        }

                        @Override
                        public void onStartSubmitAdvice() {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Greys the button so it looks disabled as well as ignoring
                                    // clicks.
                                    btn_confirm.setClickable(false);
                                    btn_confirm.setTextColor(Color.GRAY);
                                }
                            });
                        }

                        @Override
                        public void onSuccessSubmitAdvice() {

                            // must run on ui thread
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.MY_SELF.showToast(R.string.feedback_success);
                                    dismiss();
                                }
                            });
                        }

                    }));
        }
    }

    /**
     * Reads the field directly, without the null check CommitAdvice applies.
     */
    public String getContent() {
        return content_et.getText().toString();
    }

    public String getPhone() {
        return phone_et.getText().toString();
    }

    protected void initView() {
        content_et = (EditText) findViewById(R.id.feedback_et);
        phone_et = (EditText) findViewById(R.id.feedback_phone_et);
        btn_confirm = (Button) findViewById(R.id.basic_dialog_confirm_btn);
        btn_confirm.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.basic_dialog_cancel_btn);
        btn_cancel.setOnClickListener(this);

        phoneType_tv = (TextView) findViewById(R.id.feedback_phone_type_tv);
        phoneSystem_tv = (TextView) findViewById(R.id.feedback_phone_system_tv);

        // The device model and system version are inserted into format strings from resources.
        setPhoneType(_context.getString(R.string.feedback_phone_type,
                DeviceHelper.getInstance().getPhoneModel()));
        setPhoneSystem(_context.getString(R.string.feedback_phone_system, DeviceHelper
                .getInstance().getSystemVersion()));
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            CommitAdvice();

        } else if (v == btn_cancel) {
            dismiss();
        }
    }

    /**
     * Nothing extra to free; BaseDialog already clears the handler and cancels the pool.
     */
    @Override
    protected void release() {

    }

    public void setPhoneSystem(String content) {
        phoneSystem_tv.setText(content);
    }

    public void setPhoneType(String content) {
        phoneType_tv.setText(content);
    }
}
