/*
 * Downloads one APK as soon as the dialog is built, shows its progress, and installs the file when
 * the download completes. The constructor registers this dialog as an observer of the
 * application's DownloadProxy, and initView checks storage and network before starting the task.
 * Progress callbacks are filtered to this task and posted to BaseDialog's handler before touching
 * views. Dismissing, whether by the cancel button, a double back press or completion, runs
 * release, which unregisters the observer.
 */
package co.soltanor.market.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.model.DownloadBean;
import app.download.task.DownloadListener;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.foundation.utils.common.ToastHelper;
import co.lvdou.frame.utils.calc.PercentUtils;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.download.DownloadBeanFactory;
import co.soltanor.market.download.DownloadProxy;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.global.PathSetting;
import co.soltanor.market.utils.Tools;

public class DownloadDialog extends BaseDialog implements View.OnClickListener,
        DownloadListener {
    /**
     * Back presses counted within a one-second window; see onKeyDown.
     */
    protected int _backKeyPressCount = 0;

    private DownloadProxy _downloadProxy;
    // define task property
    DownloadType type = DownloadType.Act;
    /**
     * Task id shared by the bean, every proxy call and the save file name.
     */
    private int _id = 1;
    private String downloadPath = "http://download.example/apps/show/sample_app.apk";
    /**
     * Built once from _id when the dialog is constructed, e.g. APK_DIR followed by "1.apk" for id
     * 1; changing _id later does not update it.
     */
    String savePath = PathSetting.APK_DIR + _id + ".apk";

    ProgressBar progressBar;
    TextView progressTxt;
    // UI
    private View downloadView;
    private Button cancelBtn;
    private TextView failTxt;

    public DownloadDialog(Context context) {
        super(context);

        setContentView(R.layout.actdown_dialog_layout);

        // register the listener to the download manager
        _downloadProxy = MyApplication.MY_SELF.getDownloadManager();
        _downloadProxy.addDownloadObserver(this);

        initView();
    }

    private void clearBackKeyPressCount() {
        // Each press schedules its own reset one second later, so a press made after an earlier
        // reset counts as a first press again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                _backKeyPressCount = 0;
            }
        }, 1000);
    }

    /**
     * Hides the progress layout and shows the failure text; nothing here closes the dialog.
     */
    final void failEvent() {
        downloadView.setVisibility(View.GONE);
        failTxt.setVisibility(View.VISIBLE);
    }

    private DownloadBean getDownloadBean() {
        return DownloadBeanFactory.getInstance(_id, "示例应用", savePath, downloadPath,
                null, type);
    }

    private void initView() {
        // main layout
        downloadView = findViewById(R.id.actdown_dialog_main_layout);
        // progress bar and text
        progressBar = (ProgressBar) findViewById(R.id.actdown_dialog_progress_bar);
        progressTxt = (TextView) findViewById(R.id.actdown_dialog_progress_txt);
        // cancel btn
        cancelBtn = (Button) findViewById(R.id.actdown_dialog_cancel_btn);
        cancelBtn.setOnClickListener(this);
        // fail layout
        failTxt = (TextView) findViewById(R.id.actdown_dialog_fail_txt);

        // check the storage if enable and network if connect
        if (DeviceHelper.getInstance().isSdCardMounted()) {
            if (DeviceHelper.getInstance().isNetworkAvailable()) {
                startDownlaod();
            } else {
                ToastHelper.show("请检查网络是否连接");
                failEvent();
            }
        } else {
            ToastHelper.show("请检查是否插入SD卡");
            failEvent();
        }
    }

    /**
     * The proxy reports events for every task it runs, so only beans with this id and type reach
     * the views.
     */
    final boolean isNeedUpdateUI(DownloadBean bean, DownloadType type) {
        return bean != null && bean.id == _id
                && DownloadProxy.getDownloadType(bean) == type;
    }

    private void startDownlaod() {
        // When the proxy reports the task need not be added, the dialog shows the failure view
        // instead of tracking progress.
        if (_downloadProxy.isNeedToAddDownloadTask(_id, type)) {

            _downloadProxy.addDownloadTask(getDownloadBean());

            _downloadProxy.startDownloadTask(_id, type);
        } else {
            failEvent();
        }
    }

    private void updateDownloadState(final DownloadBean bean,
                                     final DownloadState state) {
        // Posting through BaseDialog's handler runs the view updates on the thread that created
        // the dialog, and drops them once the dialog has been dismissed.
        post(new Runnable() {

            @Override
            public void run() {
                if (isNeedUpdateUI(bean, type)) {
                    final int percent = PercentUtils.getPercent(bean.downloadedSize, bean.totalSize);
                    if (state == DownloadState.start) {
                        progressTxt.setText("准备下载中...");
                        progressBar.setProgress(0);

                    } else if (state == DownloadState.complete) {
                        progressTxt.setText(percent + "%");
                        progressBar.setProgress(percent);

                        // Installs before dismissing; dismiss then unregisters the observer
                        // through release.
                        Tools.installAPK(savePath);
                        dismiss();

                    } else if (state == DownloadState.downloading) {
                        progressTxt.setText(percent + "%");
                        progressBar.setProgress(percent);

                    } else if (state == DownloadState.fail) {

                        failEvent();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            // Removes the task from the proxy before closing the dialog.
            _downloadProxy.deleteDownloadTask(_id, type, true);
            dismiss();

        }
    }

    /**
     * Pause and cancel events leave the views unchanged.
     */
    @Override
    public void onDownloadCancel(DownloadBean bean) {
    }

    @Override
    public void onDownloadComplete(DownloadBean bean) {
        updateDownloadState(bean, DownloadState.complete);
    }

    @Override
    public void onDownloadFail(DownloadBean bean) {
        updateDownloadState(bean, DownloadState.fail);
    }

    @Override
    public void onDownloadPause(DownloadBean bean) {
    }

    @Override
    public void onDownloading(DownloadBean bean) {
        updateDownloadState(bean, DownloadState.downloading);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean needHandle = true;

        // Example: a press at 0 ms sets the count to 1 and shows the warning; a second press at
        // 600 ms makes it 2 and cancels; had the second press come at 1200 ms, the reset at 1000
        // ms would have made it a first press again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a second back press within a second cancels the download
            _backKeyPressCount++;
            clearBackKeyPressCount();

            if (_backKeyPressCount <= 1) {
                ToastHelper.show("再次点击返回按键将退出下载");
            } else {
                // cancel download task
                _downloadProxy.deleteDownloadTask(_id, type, true);
                dismiss();
            }

        } else {
            // Other keys keep Dialog's default handling; back is always consumed here, so it never
            // closes the dialog through the default cancel path.
            needHandle = super.onKeyDown(keyCode, event);
        }

        return needHandle;
    }

    @Override
    public void onStartDownload(DownloadBean bean) {
        updateDownloadState(bean, DownloadState.start);
    }

    /**
     * Called from BaseDialog.dismiss after its handler is cleared and its pool cancelled.
     */
    @Override
    protected void release() {
        // unregister the listener
        _downloadProxy.removeDownloadObserber(this);
    }

    /**
     * Event kinds passed from the listener callbacks to updateDownloadState.
     */
    enum DownloadState {
        start, downloading, complete, fail, pause, cancel
    }

}
