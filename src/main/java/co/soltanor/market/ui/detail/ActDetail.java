/*
 * Shows the detail screen for one item whose id comes from the launching intent. onAfterOnCreate
 * wires the views, then runs the detail fetch through an ActionPool; its result reaches
 * getLockBeanComplete, and updateUI stores lockBean, shows the big image and title, and sets the
 * download button from the download proxy's saved state. Clicks on the download button drive the
 * proxy: start, pause, resume, install, or launch the installed package. Proxy callbacks are
 * filtered by id and posted to update the button. lockBean stays null until a fetch succeeds, and
 * the download, collect and share actions each check it before using it.
 */
package co.soltanor.market.ui.detail;

import app.download.model.DownloadBean;
import app.download.model.DownloadState;
import app.download.task.DownloadListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import co.lvdou.frame.action.Action;
import co.lvdou.frame.action.ActionPool;
import co.lvdou.frame.utils.calc.PercentUtils;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.action.FetchDetailAction;
import co.soltanor.market.action.FetchDetailAction.OnObtainLockBean;
import co.soltanor.market.db.collection.CollectionManagerFactory;
import co.soltanor.market.db.collection.ICollectionDBManager;
import co.soltanor.market.download.DownloadBeanFactory;
import co.soltanor.market.download.DownloadProxy;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.global.ActType;
import co.soltanor.market.global.PathSetting;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.utils.Tools;
import co.soltanor.market.view.DownloadBtn;
import co.soltanor.market.view.base.BaseFragment;
import co.soltanor.market.view.base.WidgetBarActivity;

/**
 * @category 作品详情
 * */
public class ActDetail extends WidgetBarActivity implements
		DownloadListener,OnClickListener ,
		OnObtainLockBean{

	/**
	 * Intent key for the item id; it is written as a long by show and cut to int when read.
	 */
	private static final String Extra_Id = "extra_id";
	private ActionPool _actionPool;
	private ViewGroup _bottomLayout;
	ImageView _mainImg;
	DownloadBtn downBtn;
	DownloadProxy _manager;
	int _lockId;
	View loadingView,nonetView;
	private View _layoutCollect,_btnCollect;//收藏按钮
	private ICollectionDBManager collectionManager;//收藏管理
	LockBean lockBean;
	private Action obtainAction;
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as services or the
	 * application context, start this screen.
	 */
	public static void show(Context context,long id) {
		Intent it = new Intent(context,ActDetail.class);
		it.putExtra(Extra_Id, id);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	@Override
	protected void onBeforeOnCreate(Bundle savedInstanceState) {
		super.onBeforeOnCreate(savedInstanceState);
		Intent it = getIntent();
		if(it != null)
			_lockId = (int)it.getLongExtra(Extra_Id, 0);
		// The layout must be set here, before onAfterOnCreate looks up its views.
		setContentView(R.layout.mc_actdetail);
		didResetActTypeEvent(ActType.detail);
	}
	
	
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		// Created before obtainAction first runs, and cancelled in releaseAll so that a fetch
		// still running is dropped.
		_actionPool = new ActionPool();
		// Built once and run again by fetchLockBean on each retry, with results delivered to
		// getLockBeanComplete.
		obtainAction = FetchDetailAction.obtainAction(_lockId).setDelegate(this);
		_mainImg = (ImageView) findViewById(R.id.imgview);
		_mainImg.setOnClickListener(this);
		_bottomLayout = (ViewGroup) findViewById(R.id.actdetail_bottom);
		
		nonetView = findViewById(R.id.layout_nonet);
		loadingView = findViewById(R.id.layout_loading);
		nonetView.setOnClickListener(this);
		
		_btnCollect = findViewById(R.id.actdetail_collect_imagebtn);
		_layoutCollect = findViewById(R.id.actdetail_collect);
		downBtn = (DownloadBtn) findViewById(R.id.actdetail_downloadbtn);
		_btnCollect.setOnClickListener(this);
		_layoutCollect.setOnClickListener(this);
		downBtn.setOnClickListener(this);
		collectionManager = CollectionManagerFactory.getInstance(this);
		_manager = MyApplication.MY_SELF.getDownloadManager();
		fetchLockBean();
		// Collection state is keyed only by _lockId, so it can be drawn before the detail fetch
		// returns.
		initCollectBtn();
	}
	
	
	/**
	 * Maps a stored download to the button's image, progress state and bar. A null bean means
	 * there is no task: the button shows installed at 100 if the loaded package is present,
	 * otherwise Before at 0. Only Pause also writes the progress text. A state not listed below
	 * leaves the button as it was.
	 */
	final void initDownloadBtnState(DownloadBean bean){
		if(bean == null){
			if(lockBean!=null){
				if(Tools.isInstallComplete(lockBean._pkgName)){
					downBtn.setImgState(DownloadBtn.DownloadState.installed);
					downBtn.setProgressState(DownloadBtn.DownloadState.installed);
					downBtn.setProgress(100);
					return;
				}
			}
			//未安装无下载
			downBtn.setImgState(DownloadBtn.DownloadState.Before);
			downBtn.setProgressState(DownloadBtn.DownloadState.Before);
			downBtn.setProgress(0);
		}else{
			if(bean.state == DownloadState.Complete){//完成
				if(Tools.isInstallComplete(bean.packageName)){
					downBtn.setImgState(DownloadBtn.DownloadState.installed);
					downBtn.setProgressState(DownloadBtn.DownloadState.installed);
					downBtn.setProgress(100);
				}else{
					//已下载,尚未安装
					downBtn.setImgState(DownloadBtn.DownloadState.Download);
					downBtn.setProgressState(DownloadBtn.DownloadState.Download);
					downBtn.setProgress(100);
				}
			}else if(bean.state == DownloadState.Downloading){
				//下载中
				downBtn.setImgState(DownloadBtn.DownloadState.Downloading);
				downBtn.setProgressState(DownloadBtn.DownloadState.Downloading);
				int progress = 0;
				// When the total size is still 0 (unknown), the percent call is skipped and the
				// bar stays at 0.
				if(bean.totalSize != 0){
					progress = getProgress(bean.downloadedSize, bean.totalSize);
				}
				downBtn.setProgress(progress);
			}else if(bean.state == DownloadState.Pause){
				//暂停
				downBtn.setImgState(DownloadBtn.DownloadState.Pause);
				downBtn.setProgressState(DownloadBtn.DownloadState.Pause);
				int progress = 0;
				if(bean.totalSize != 0){
					progress = getProgress(bean.downloadedSize, bean.totalSize);
				}
				downBtn.setProgress(progress);
				downBtn.setProgressText(progress);
			}else if(bean.state == DownloadState.Waiting){
				//等待
				downBtn.setProgressState(DownloadBtn.DownloadState.Ready);
				downBtn.setImgState(DownloadBtn.DownloadState.Ready);
				downBtn.setProgress(0);
			}else if(bean.state == DownloadState.Error){//错误
				downBtn.setProgressState(DownloadBtn.DownloadState.Fail);
				downBtn.setImgState(DownloadBtn.DownloadState.Fail);
				downBtn.setProgress(0);
			}
		}
	}
	
	/**
	 * Offline, no request is made and the no-network view is shown instead; clicking that view
	 * calls this again to retry.
	 */
	private void fetchLockBean() {
		setViewState(loadingView, View.VISIBLE);
		if(Tools.isNetOK()){
			_actionPool.execute(obtainAction);
		}else{
			setViewState(loadingView, View.GONE);
			setViewState(nonetView, View.VISIBLE);
		}
	}
	
	@Override
	protected BaseFragment getDefaultFragment() {
		return null;
	}
	
	@Override
	protected int getFragContainerId() {
		return 0;
	}
	
	
	@Override
	public View getTitleBarView() {
		return super.getTitleBarView();
	}
	
	/**
	 * Toggles the collection row for this id: it deletes the row if it exists, otherwise inserts
	 * it using fields from lockBean. The button is then redrawn. Before the detail has loaded, it
	 * only shows a failure toast.
	 */
	private void doCollection() {
		if(lockBean!=null){
			//判断是否收藏过，已收藏，做删除操作，未收藏，做插入操作
			if(collectionManager.selectCollectById(_lockId)!=null){
				collectionManager.deleteCollection(_lockId);
			}else{
				collectionManager.addCollection(_lockId, lockBean._name, lockBean._smallPic,lockBean._bigPic,lockBean._downloadPath);
			}
			initCollectBtn();
		}else{
			showToast("操作失败!");
		}
	}
	
	public void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The bottom bar's visibility decides the direction, and the title bar (which may be null)
	 * follows it, so the two bars stay in step.
	 */
	private void toggleTopBottomBarWithAnim() {
		View titlebar = getTitleBarView();
		if(_bottomLayout.getVisibility() == View.VISIBLE) {
			if(titlebar != null) {
				titlebar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
				titlebar.setVisibility(View.GONE);
			}
			_bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
			_bottomLayout.setVisibility(View.GONE);
		} else {
			if(titlebar != null) {
				titlebar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
				titlebar.setVisibility(View.VISIBLE);
			}
			_bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
			_bottomLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Runs from both finish() and onDestroy(). Nulling _manager removes the observer only once,
	 * and clearBitmap finds the image already cleared the second time.
	 */
	private final void releaseAll() {
		clearBitmap(_mainImg);
		if(downBtn != null) {
			downBtn.release();
		}
		if(_actionPool != null) {
			_actionPool.cancelAll();
		}
		if(_manager != null) {
			_manager.removeDownloadObserber(this);
			_manager = null;
		}
		if(mImageLoader != null) {
			mImageLoader.cancelDisplay(_mainImg);
		}
		
		lockBean = null;
		System.gc();
	}
	/**
	 * Download events carry a long id; events whose id differs from this screen's are ignored.
	 */
	private final boolean isCurrentBean(long bid) {
		return bid == _lockId;
	}
	
	/**
	 * Applied 300 ms later, and lockBean is only assigned inside the runnable, so clicks before
	 * then still see null. On success, the image is sized to the screen width and to the content
	 * view's height at that moment. The button is then set from whatever task the proxy already
	 * holds for this id.
	 */
	private final void updateUI(final boolean isSuccess,final LockBean lockBean) {
		this.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ActDetail.this.lockBean = lockBean;
				loadingView.setVisibility(View.GONE);
				nonetView.setVisibility(View.GONE);
				if(!isSuccess) {
					nonetView.setVisibility(View.VISIBLE);
				} else {
					displayImage(lockBean._bigPic, _mainImg, R.drawable.m_shortcut_bg);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _mainImg.getLayoutParams();
					params.width = Tools.getScreenWidth(ActDetail.this);
					params.height = getWindow().findViewById(android.R.id.content).getHeight();
					_mainImg.setLayoutParams(params);
					
					didResetTitlebarTxt(lockBean._name);
					DownloadBean downloadBean = _manager.getDownloadBean(_lockId, DownloadType.Apk);
					initDownloadBtnState(downloadBean);
				}
			}
		}, 300);
	}
	/**
	 * Posts the change so that fetchLockBean and the fetch callbacks can call it.
	 */
	private final void setViewState(final View view,final int state) {
		this.post(new Runnable() {
			
			@Override
			public void run() {
				view.setVisibility(state);
			}
		});
	}
	
	@Override
    public void onStartDownload(DownloadBean bean) {
		
	}

	@Override
	public void onDownloading(DownloadBean bean) {
		if(!isCurrentBean(bean.id))
			return;
		downloading(bean);
	}
	
	/**
	 * Cancelling this item's download stops listening altogether; onResume registers again.
	 */
	@Override
	public void onDownloadCancel(DownloadBean bean) {
		if(isCurrentBean(bean.id) && _manager != null) {
			_manager.removeDownloadObserber(this);
		}
	}
	
	@Override
	public void onDownloadComplete(DownloadBean bean) {
		if(!isCurrentBean(bean.id))
			return;
		complete();
	}

	@Override
	public void onDownloadFail(DownloadBean bean) {
		if(!isCurrentBean(bean.id))
			return;
		fail();
	}
	
	@Override
	public void onDownloadPause(DownloadBean bean) {
		if(!isCurrentBean(bean.id))
			return;
		pause();
	}
	
	
	/**
	 * The order of checks matters. With no SD card it only shows a toast. An installed package is
	 * launched rather than downloaded. Without loaded details it does nothing. With no task, or a
	 * failed one, it creates and starts a fresh task checked against the item's md5. Otherwise the
	 * current state picks the action: Complete installs from the save path, Downloading pauses,
	 * Pause resumes. Waiting does nothing.
	 */
	private final void download() {
		if(!Tools.hasSdcard()) {
			showToast("请检查是否插入sd卡");
			return;
		}
		if(lockBean != null && Tools.isInstallComplete(lockBean._pkgName)) {
			Tools.startSingleApk(this,lockBean._pkgName);
			return;
		}
		//详情尚未加载
		if(lockBean == null) {
			return;
		}
		DownloadBean downloadBean = _manager.getDownloadBean(_lockId, DownloadType.Apk);
		if(downloadBean  == null || downloadBean.state == DownloadState.Error) {
			downloadBean = createDownloadBean(_lockId);
			_manager.addDownloadTask(downloadBean);
			_manager.startDownloadTask(_lockId,DownloadType.Apk,lockBean._md5);
			return ;
		} 
		
		if(downloadBean.state == DownloadState.Complete) {
			//安装
			Tools.installAPK(getSavePath(_lockId));
		}else if(downloadBean.state == DownloadState.Downloading) {
			//暂停
			_manager.pauseDownloadTask(_lockId, DownloadType.Apk);
		}else if(downloadBean.state ==  DownloadState.Pause){
			_manager.startDownloadTask(_lockId, DownloadType.Apk,lockBean._md5);
		}
	}
	
	/**
	 * On completion it stops observing and immediately opens the installer for the saved file.
	 */
	private final void complete() {
		this.post(new Runnable() {
			@Override
			public void run() {
				downBtn.setProgress(100);
				downBtn.setProgressState(DownloadBtn.DownloadState.Download);
				downBtn.setImgState(DownloadBtn.DownloadState.Download);
				if(_manager != null) {
					_manager.removeDownloadObserber(ActDetail.this);
				}
				Tools.installAPK(getSavePath(_lockId));
			}
		});
	}
	
	/**
	 * Progress is only moved when the total size is known; the state and image switch to
	 * Downloading either way.
	 */
	private final void downloading(final DownloadBean bean) {
		this.post(new Runnable() {
			@Override
			public void run() {
				if(bean.totalSize != 0)
					downBtn.setProgress(getProgress(bean.downloadedSize,bean.totalSize));
				downBtn.setProgressState(DownloadBtn.DownloadState.Downloading);
				downBtn.setImgState(DownloadBtn.DownloadState.Downloading);
			}
		});
	}
	
	
	private final void fail() {
		this.post(new Runnable() {
			@Override
			public void run() {
				downBtn.setProgressState(DownloadBtn.DownloadState.Fail);
				downBtn.setImgState(DownloadBtn.DownloadState.Fail);
			}
		});
	}
	
	private final void pause() {
		this.post(new Runnable() {
			@Override
			public void run() {
				downBtn.setProgressState(DownloadBtn.DownloadState.Pause);
				downBtn.setImgState(DownloadBtn.DownloadState.Pause);
			}
		});
	}
	
	/**
	 * Sets only the image. onClick calls it just before download() decides what to do.
	 */
	private final void ready() {
		this.post(new Runnable() {
			@Override
			public void run() {
				downBtn.setImgState(DownloadBtn.DownloadState.Ready);
			}
		});
	}
	
	
	/**
	 * Dispatches on view identity. Anything unmatched, including other title bar views, goes to
	 * the base class.
	 */
	@Override
	public void onClick(View v) {
		if(_mainImg == v) {
			toggleTopBottomBarWithAnim();
		}else if(_layoutCollect == v|| _btnCollect==v){
			doCollection();
		}else if(downBtn == v) {
			//已安装则启动，否则按下载状态下载、暂停、继续或安装
			ready();
			download();
		}else if(nonetView == v) {
			fetchLockBean();
		}else if(v == _titleBarRightView) {
			if(lockBean != null)
				IShareImpl.obtainShareManager()
				.share(_lockId, lockBean._name, lockBean._bigPic, lockBean._downloadPath);
		} else {
			super.onClick(v);
		}
	}
	
	/**
	 * One file per id. For example, id 42 gives APK_DIR + "42.apk". The same path is used for the
	 * task's target and for installing.
	 */
	final String getSavePath(long bid) {
		return PathSetting.APK_DIR + bid + ".apk";
	}
	
	/**
	 * Only reached from download() after lockBean has been checked as non-null.
	 */
	private DownloadBean createDownloadBean(int downId){
		return DownloadBeanFactory.getInstance(downId,
				lockBean._name, getSavePath(downId),
				lockBean._downloadPath,lockBean._smallPic,
				DownloadType.Apk,lockBean._pkgName);
	}
	
	
	/**
	 * 返回当前的进度
	 */
	final int getProgress(long current ,long total) {
		return PercentUtils.getPercent(current, total);
	}
	
	private final void clearBitmap(ImageView imgView) {
		if(imgView == null)
			return;
		Drawable drawable = imgView.getDrawable();
		if(drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if(bitmap != null && !bitmap.isRecycled()) {
				// Not recycled: the placeholder's bitmap is the resource cache's, shared with
				// every other screen showing it.
				imgView.setImageBitmap(null);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAll();
	}
	
	@Override
	public void finish() {
		super.finish();
		releaseAll();
	}
	
	/**
	 * Refreshes the button, since the download may have moved on while the screen was hidden, and
	 * registers as observer on each resume. On the first resume lockBean is still null, so only
	 * the registration happens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(lockBean!=null){
			DownloadBean downloadBean = _manager.getDownloadBean(_lockId, DownloadType.Apk);
			initDownloadBtnState(downloadBean);
		}
		if(_manager != null) {
			_manager.addDownloadObserver(this);
		}
	}
	
	/**
	 * The selector is chosen by whether a row for this id exists.
	 */
	private void initCollectBtn(){
		if(collectionManager.selectCollectById(_lockId)==null){
			_btnCollect.setBackgroundResource(R.drawable.m_detail_nocollect_selector);
		}else{
			_btnCollect.setBackgroundResource(R.drawable.m_detail_collect_selector);
		}
	}
	@Override
	public void onNoMoreData() {
	}

	/**
	 * Callbacks from the detail fetch: no network shows the retry view, and a fetch start shows
	 * the loading view.
	 */
	@Override
	public void onNoNetWork() {
		setViewState(nonetView, View.VISIBLE);
	}

	@Override
	public void onMoreFetchData() {
	}

	@Override
	public void onStartFetchData() {
		setViewState(loadingView, View.VISIBLE);
	}

	/**
	 * Forwards the fetch result; a failure shows the retry view.
	 */
	@Override
	public void getLockBeanComplete(boolean success, LockBean lockBean) {
		 updateUI(success,lockBean);
	}

}
