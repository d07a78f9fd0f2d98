package co.soltanor.market.action;

import co.lvdou.lib.action.ActionDelegate;
import co.lvdou.lib.action.BaseAction;
import co.lvdou.lib.action.SimpleAction;
import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.lib.common.util.DownloadDirs;
import co.soltanor.market.R;
import co.soltanor.market.net.ObtainAdviceDetailTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the advice content and address, reporting start, then success or failure, to the delegate.
 */
public class SubmitAdviceAction extends SimpleAction {

	SubmitAdviceActionDelegate mDelegate = SubmitAdviceActionDelegate.Null;
	private final String mContent;
	private final String mAddress;

	private SubmitAdviceAction(String content, String address) {
		mContent = content;
		mAddress = address;
	}
	
	public static SubmitAdviceAction allocAction(String content, String address) {
		return new SubmitAdviceAction(content, address);
	}

	@Override
	protected void runCore() {
		mDelegate.onStartSubmitAdvice();
		new ObtainAdviceDetailTask(mContent, mAddress).build(new StringCallback() {
			@Override
			public void onCallback(String resultText) {
				try {
					JSONObject jobj = new JSONObject(resultText);
					// Only code 1 counts as success. Any other code, a missing code or unparseable
					// JSON gives the same failure message.
					if (jobj.getInt("code") == 1) {
						mDelegate.onSuccessSubmitAdvice();
					} else {
						// Needs DownloadDirs.context, which MyApplication.onCreate sets before
						// anything else.
						mDelegate.onFailSubmitAdvice(DownloadDirs.context.getString(R.string.act_advice_nointernet));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mDelegate.onFailSubmitAdvice(DownloadDirs.context.getString(R.string.act_advice_nointernet));
				} finally {
					dispatchOnExecuteCompleteEvent();
				}
			}

			@Override
			public void onFail() {
				mDelegate.onFailSubmitAdvice(DownloadDirs.context.getString(R.string.act_advice_nointernet));
				dispatchOnExecuteCompleteEvent();
			}
		});
	}

	@Override
	public BaseAction setDelegate(ActionDelegate delegate) {
		return setDelegate((SubmitAdviceActionDelegate) delegate);
	}
	
	/**
	 * Unlike the other actions, a null argument resets to the no-op Null delegate instead of
	 * keeping the current one.
	 */
	public BaseAction setDelegate(SubmitAdviceActionDelegate delegate) {
		if (delegate == null) {
			mDelegate = SubmitAdviceActionDelegate.Null;
		} else {
			mDelegate = delegate;
		}
		return this;
	}
	
	public static interface SubmitAdviceActionDelegate extends ActionDelegate {

		public static final SubmitAdviceActionDelegate Null = new SubmitAdviceActionDelegate() {

			@Override
			public void onSuccessSubmitAdvice() {

			}

			@Override
			public void onStartSubmitAdvice() {

			}

			@Override
			public void onFailSubmitAdvice(String errorMsg) {

			}
		};

		void onSuccessSubmitAdvice();
		void onStartSubmitAdvice();
		void onFailSubmitAdvice(String errorMsg);
	}
}
