/*
 * Shows a dialog with the app name and the installed version name, closed by its confirm button.
 * The constructor sets the layout before calling initView, and onClick dismisses only when the
 * confirm button is the clicked view.
 */
package co.soltanor.market.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.soltanor.market.R;

public class VersionDialog extends BaseDialog implements View.OnClickListener {

	private Button btn_confirm;

	private Context _context;
	private TextView appName_tv;
	private TextView vessionName_tv;

	public VersionDialog(Context context) {
		super(context);

		// Must come before initView, because findViewById returns null for views outside the
		// current layout and the setText calls would then fail.
		setContentView(R.layout.act_version);
		this._context = context;
		initView();
	}

	protected void initView() {
		btn_confirm = (Button) findViewById(R.id.confirm_btn);
		btn_confirm.setOnClickListener(this);
		appName_tv = (TextView) findViewById(R.id.app_name_txt);
		appName_tv.setText(_context.getString(R.string.unlock_app_name));
		vessionName_tv = (TextView) findViewById(R.id.vession_txt);
		// The version text is read once, when the dialog is built; it is not refreshed while the
		// dialog stays open.
		vessionName_tv.setText(DeviceHelper.getInstance().getVersionName());
	}

	@Override
	public void onClick(View v) {
		if (v == btn_confirm) {
			dismiss();
		}
	}

	@Override
	protected void release() {
	}

}
