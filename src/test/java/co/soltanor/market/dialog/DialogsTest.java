/*
 * Checks four dialogs on a plain Robolectric activity. The feedback dialog's input checks, device
 * lines and submission to the server replacement are tested, then the contents and buttons of the
 * version, loading and basic dialogs. fill types both fields and presses confirm. Results are read
 * from the latest toast and from what the server recorded.
 */
package co.soltanor.market.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.soltanor.market.R;
import co.soltanor.market.TestSupport;
import co.soltanor.market.listener.OnDialogEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private Activity activity;

	@Before
	public void setUp() {
		TestSupport.startApp();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void fill(Dialog d, String content, String phone) {
		((TextView) d.findViewById(R.id.feedback_et)).setText(content);
		((TextView) d.findViewById(R.id.feedback_phone_et)).setText(phone);
		d.findViewById(R.id.basic_dialog_confirm_btn).performClick();
	}

	private String string(int id, Object... args) {
		return activity.getString(id, args);
	}

	@Test
	public void feedbackChecksInputShowsDeviceAndSubmits() {
		FeedBackDialog d = new FeedBackDialog(activity);
		d.show();
		DeviceHelper dh = DeviceHelper.getInstance();
		assertEquals(string(R.string.feedback_phone_type, dh.getPhoneModel()), text(d, R.id.feedback_phone_type_tv));
		assertEquals(string(R.string.feedback_phone_system, dh.getSystemVersion()), text(d, R.id.feedback_phone_system_tv));
		// Empty content with a valid number shows the empty-content toast and leaves the dialog
		// open.
		fill(d, "", "13800138000");
		assertEquals(string(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());

		fill(d, "好用", "13800138000");
		// Submitting runs off the main flow, so the looper is run until the dialog closes after
		// success.
		TestSupport.waitFor(() -> !d.isShowing());
		assertEquals(string(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		List<String[]> got = TestSupport.server().feedbacks();
		// The server keeps each feedback as a content and phone pair, and the last pair is this
		// submission.
		assertArrayEquals(new String[] { "好用", "13800138000" }, got.get(got.size() - 1));
	}

	@Test
	public void feedbackPhoneRuleThenFailureShowsNoInternetAndCloses() {
		// Only the proxy port changes, so the dialog's request goes to the proxy host on port 1
		// and fails to connect.
		System.setProperty("http.proxyPort", "1"); // server unreachable
		FeedBackDialog d = new FeedBackDialog(activity);
		d.show();
		List<String> refused = new ArrayList<String>();
		// Only the last number passes the check. The others are empty, ten digits, twelve digits,
		// starting with 2, or holding a letter. Eleven digits starting with 1 pass even when the
		// second digit is 0.
		for (String phone : new String[] { "", "1380013800", "138001380001", "23800138000", "1380013800a", "10000000000" }) {
			// Clearing toasts first keeps a refusal from being confused with an earlier toast.
			ShadowToast.reset();
			fill(d, "好用", phone);
			if (string(R.string.feedback_phone_format_not_true).equals(ShadowToast.getTextOfLatestToast())) {
				refused.add(phone);
			}
		}
		assertEquals(List.of("", "1380013800", "138001380001", "23800138000", "1380013800a"), refused);
		TestSupport.waitFor(() -> !d.isShowing()); // the last one went out and failed
		assertEquals(string(R.string.act_advice_nointernet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionLoadingAndBasicDialogsShowTheirParts() {
		VersionDialog v = new VersionDialog(activity);
		v.show();
		assertEquals(string(R.string.unlock_app_name), text(v, R.id.app_name_txt));
		assertEquals("1.0", text(v, R.id.vession_txt));
		v.findViewById(R.id.confirm_btn).performClick();
		assertFalse(v.isShowing());

		LoadingDialog l = new LoadingDialog(activity, true).setTitle("请稍候").setMessage("正在提交");
		l.show();
		assertEquals("请稍候", text(l, R.id.loading_dialog_title));
		assertEquals("正在提交", text(l, R.id.loading_dialog_hint));
		// onKeyDown returns true for the search key, so the key is consumed and the dialog stays
		// up.
		assertTrue(l.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		assertTrue(l.isShowing());

		BasicDialog b = new BasicDialog(activity);
		List<String> pressed = new ArrayList<String>();
		b.setDialogBtnListener(new OnDialogEventListener() {
			public void onConfirmBtnPressed() { pressed.add("confirm"); }
			public void onCancelBtnPressed() { pressed.add("cancel"); }
		});
		b.setTitleText("删除");
		b.visibleTitleLayout();
		b.setDialogContent(R.string.text_confirm_delete);
		b.show();
		assertEquals(View.VISIBLE, b.findViewById(R.id.basic_dialog_title_layout).getVisibility());
		assertEquals("删除", text(b, R.id.basic_dialog_title_txt));
		assertEquals(string(R.string.text_confirm_delete), text(b, R.id.basic_dialog_content_txt));
		// The listener hears each button once, in the order clicked.
		b.findViewById(R.id.basic_dialog_confirm_btn).performClick();
		b.findViewById(R.id.basic_dialog_cancel_btn).performClick();
		assertEquals(List.of("confirm", "cancel"), pressed);
	}
}
