/*
 * Lists MenuModel entries, each with an icon, title, description and an action button whose label
 * follows the download state of the matching APK in DownloadProxy. The constructor registers the
 * adapter as a download observer. Each callback finds its row through _hashMap, which maps each
 * row view to the item it last displayed, matched by id, and posts the label change through a
 * Handler. A button click reports an ad click, then either drives the APK download and install or
 * opens a web link. release unregisters the observer and stops further posts.
 */
package co.soltanor.market.adapter;

import app.download.task.DownloadListener;
import app.download.model.DownloadBean;
import app.download.model.DownloadState;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lvdou.framework.net.http.StringCallback;
import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.foundation.utils.common.ToastHelper;
import co.lvdou.frame.utils.calc.PercentUtils;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.download.DownloadBeanFactory;
import co.soltanor.market.download.DownloadProxy;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.global.FlyingAdapter;
import co.soltanor.market.model.config.MenuModel;
import co.soltanor.market.net.SubmitAdCount;
import co.soltanor.market.net.SubmitAdCount.AdCount;
import co.soltanor.market.utils.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoverAdapater extends FlyingAdapter implements
		DownloadListener {
	/** 保存数据 **/
	private List _datas;
	/**
	 * Supplies the Activity for inflating rows, launching apps and reporting clicks, and starts
	 * the browser intent.
	 */
	private Fragment _fragment;
	/** UI线程Handler **/
	private Handler _handler;
	/** 下载管理接口 **/
	private DownloadProxy _downloadProxy;
	/** 保存所有的View ,根据View对应的bean **/
	private HashMap _hashMap = new HashMap();

	public DiscoverAdapater(Fragment aFragment, List aDatas) {
		super();
		_fragment = aFragment;
		_datas = aDatas;
		// A no-argument Handler binds to the constructing thread's Looper, so posted label updates
		// run on that thread.
		_handler = new Handler();
		_downloadProxy = MyApplication.MY_SELF.getDownloadManager();
		_downloadProxy.addDownloadObserver(this);
	}

	/**
	 * The menu id becomes the download id, and that shared id is how download events are traced
	 * back to rows.
	 */
	public static DownloadBean getDownloadBean(MenuModel aMenu) {
		return DownloadBeanFactory.getInstance(aMenu.getId(), aMenu._title, aMenu.getFilePath(),
				aMenu.getUrl(), aMenu._icon, DownloadType.Apk);
	}

	/**
	 * Returns the model of the first matching map entry, or null when no bound row has this id.
	 */
	private MenuModel getRelatedBean(DownloadBean aBean) {
		MenuModel menu = null;
		Set<Map.Entry<View, MenuModel>> entries = _hashMap.entrySet();
		for (Map.Entry<View, MenuModel> entry : entries) {
			menu = entry.getValue();
			if (menu.getId() == aBean.id) {
				return menu;
			}
		}
		return null;
	}

	/** 根据DownloadBean 获取对应的View **/
	private View getRelatedConvertView(DownloadBean aBean) {
		// If no matching view is attached to a window, this returns the last detached match found
		// in HashMap order; it returns null only when nothing matches.
		View view = null;
		Set<Map.Entry<View, MenuModel>> entries = _hashMap.entrySet();
		for (Map.Entry<View, MenuModel> entry : entries) {
			final MenuModel menu = entry.getValue();
			if (menu.getId() == aBean.id) {
				view = entry.getKey();
				// 列表测量时生成的View不在窗口上, 优先返回显示中的View
				if (view.getWindowToken() != null) {
					return view;
				}
			}
		}
		return view;
	}

	/**
	 * 点击下载按钮时调用: 应用则下载、暂停、安装或打开, 网页则打开链接
	 * 
	 * @param aView
	 * @param aMenu
	 */
	final void goDownload(final TextView aView, MenuModel aMenu) {
		// The click is reported before anything else, and both callbacks ignore the result.
		SubmitAdCount.getInstance(_fragment.getActivity(),
				String.valueOf(aMenu.getId()), AdCount.CLICK).build(
				new StringCallback() {
					@Override
					public void onCallback(String aBody) {
					}

					@Override
					public void onFail() {
					}
				});
		if (aMenu.getAdtype() == 1) { // 应用
			final long id = aMenu.getId();
			// A task is added only when the proxy says one is needed. The bean is then fetched, so
			// it can still be null, and in that case nothing else happens.
			if (_downloadProxy.isNeedToAddDownloadTask(id, DownloadType.Apk)) {
				_downloadProxy.addDownloadTask(getDownloadBean(aMenu));
			}
			DownloadBean bean = _downloadProxy.getDownloadBean(
					aMenu.getId(), DownloadType.Apk);
			if (isNeedUpdateUI(bean, aMenu)) {
				if (isDownloaded(aMenu, DownloadType.Apk)) {
					// An installed package takes priority: it is opened even when the file still
					// needs installing or the download is incomplete.
					if (Tools.isInstallComplete(aMenu.getPkg())) { // 有监测包名
						Tools.startSingleApk(_fragment.getActivity(), aMenu.getPkg());
					} else {
						Tools.installAPK(aMenu.getFilePath());
					}
				} else { // 未下载完成
					if (Tools.isInstallComplete(aMenu.getPkg())) { // 有监测包名
						Tools.startSingleApk(_fragment.getActivity(), aMenu.getPkg());
					} else {
						// Only Downloading leads to a pause; every other state, such as Pause or
						// Waiting, starts the task.
						if (bean.state == DownloadState.Downloading) {
							_downloadProxy.pauseDownloadTask(id, DownloadType.Apk);
						} else {
							_downloadProxy.startDownloadTask(id, DownloadType.Apk);
						}
					}
				}
			}
		} else if (aMenu.getAdtype() == 2) { // 网页
			// Adtype 2 opens the URL through ACTION_VIEW; any other adtype does nothing beyond the
			// click report.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(aMenu.getUrl());
			intent.setData(uri);
			_fragment.startActivity(intent);
		}

	}

	/**
	 * Picks the button label from the proxy's bean for this id. For example, a Downloading bean
	 * shows "<percent>%". States other than Pause, Downloading and Waiting leave the text
	 * unchanged in the incomplete branch. With no bean, the label is "打开" if the package is
	 * installed and "下载" otherwise.
	 */
	private void initDownloadState(View aConvertView, MenuModel aMenu, int aPosition) {
		ViewHolder holder = (ViewHolder) aConvertView.getTag();
		final TextView downBtn = holder.downBtn;
		DownloadBean bean = _downloadProxy.getDownloadBean(aMenu.getId(),
				DownloadType.Apk);
		if (isNeedUpdateUI(bean, aMenu)) {
			final int percent = PercentUtils.getPercent(bean.downloadedSize, bean.totalSize);
			if (isDownloaded(aMenu, DownloadType.Apk)) { // 下载完成
				if (Tools.isInstallComplete(aMenu.getPkg())) { // 有监测包名
					downBtn.setText("打开");
				} else {
					downBtn.setText("安装");
				}
			} else { // 未下载完成
				if (Tools.isInstallComplete(aMenu.getPkg())) { // 有监测包名
					downBtn.setText("打开");
				} else {
					if (bean.state == DownloadState.Pause) {
						downBtn.setText("继续");
					} else if (bean.state == DownloadState.Downloading) {
						downBtn.setText(percent + "%");
					} else if (bean.state == DownloadState.Waiting) {
						downBtn.setText("忙碌中");
					}
				}
			}
		} else {
			if (Tools.isInstallComplete(aMenu.getPkg())) { // 有监测包名
				downBtn.setText("打开");
			} else {
				if (downBtn != null) {
					downBtn.setText("下载");
				}
			}
		}
	}

	/**
	 * Each kind maps to a label in updateDownloadState except cancel, which has no branch.
	 */
	enum UpdateKind {
		start, downloading, complete, fail, pause, cancel;
	}

	/**
	 * Posting moves view changes from the download callback onto the Handler's thread. The
	 * complete kind also starts the installer for the menu's file.
	 */
	private void updateDownloadState(final View aConvertView, final MenuModel aMenu, final DownloadBean aBean,
			final UpdateKind aState) {
		post(new Runnable() {
			@Override
			public void run() {
				if (isNeedUpdateUI(aBean, aMenu)) {
					ViewHolder holder = (ViewHolder) aConvertView.getTag();
					final TextView downBtn = holder.downBtn;
					final int percent = PercentUtils.getPercent(aBean.downloadedSize, aBean.totalSize);
					if (aState == UpdateKind.downloading) {
						downBtn.setText(percent + "%");
					} else if (aState == UpdateKind.pause) {
						downBtn.setText("继续");
					} else if (aState == UpdateKind.start) {
						downBtn.setText("下载");
					} else if (aState == UpdateKind.fail) {
						downBtn.setText("下载");
					} else if (aState == UpdateKind.complete) {
						downBtn.setText("安装");
						Tools.installAPK(aMenu.getFilePath());
					}
				}
			}
		});
	}

	@Override
	public int getCount() {
		return _datas.size();
	}

	@Override
	public MenuModel getItem(int position) {
		return (MenuModel) _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(
					R.layout.discover_adapter_user, null);
			final ViewHolder holder = new ViewHolder();
			holder.ico = (ImageView) convertView
					.findViewById(R.id.discover_ico_user);
			final int dipSize = Tools.dip2px(_fragment.getActivity(), 48);
			holder.ico.setLayoutParams(new RelativeLayout.LayoutParams(
					dipSize, dipSize));
			holder.title = (TextView) convertView
					.findViewById(R.id.discover_title_user);
			holder.desc = (TextView) convertView
					.findViewById(R.id.discover_desc_user);
			holder.downBtn = (TextView) convertView
					.findViewById(R.id.discover_down_user);
			convertView.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final MenuModel menu = getItem(position);
		// Keys are recycled row views, so each view maps only to the item it shows now, and the
		// map grows only with the number of inflated rows.
		_hashMap.remove(convertView);
		_hashMap.put(convertView, menu);
		// The click handler reads the position from this tag when it is clicked, so it always acts
		// on the row's current item.
		holder.downBtn.setTag(position);
		holder.title.setText(menu._title);
		holder.desc.setText(menu._subTitle);
		/* START HANDING DOWNLOAD EVENT */
		View.OnClickListener downloadClick = new View.OnClickListener() {
			@Override
			public void onClick(View aView) {
				if (aView != null) {
					if (aView instanceof TextView) {
						final int position = (Integer) aView.getTag();
						// The SD card is checked first, then the network; each failure shows its
						// own toast and stops the download.
						if (DeviceHelper.getInstance().isSdCardMounted()) {
							if (DeviceHelper.getInstance().isNetworkAvailable()) {
								goDownload(holder.downBtn, getItem(position));
							} else {
								ToastHelper.show("请检查网络");
							}
						} else {
							ToastHelper.show("请检查是否插入sd卡");
						}
					}
				}
			}
		};
		holder.downBtn.setOnClickListener(downloadClick);
		initDownloadState(convertView, menu, position);
		if (this.mFlying) { // 滑动时图片不加载
			cancelDisplay(holder.ico);
		} else {
			displayImage(menu._icon, holder.ico);
		}
		return convertView;
	}

	/**
	 * Returns true only for a Complete bean whose file exists. A Complete bean with a missing file
	 * has its task deleted (the true flag is passed to the proxy) and returns false.
	 */
	public boolean isDownloaded(MenuModel aMenu, DownloadType aType) {
		final long id = aMenu.getId();
		DownloadBean bean = _downloadProxy.getDownloadBean(id, aType);
		if (bean != null) {
			if (bean.state == DownloadState.Complete) {
				File file = new File(bean.filePath);
				if (file.exists()) { // 文件存在
					return true;
				} else {
					_downloadProxy.deleteDownloadTask(id, aType, true);
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Checks only that the bean exists and carries this menu's id.
	 */
	final boolean isNeedUpdateUI(DownloadBean aBeen, MenuModel aMenu) {
		final long id = aMenu.getId();
		if (aBeen != null) {
			if (aBeen.id == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Cancellation does not change the label.
	 */
	@Override
	public void onDownloadCancel(DownloadBean aDownloadBean) {
	}

	@Override
	public void onDownloadComplete(DownloadBean aDownloadBean) {
		// A non-null view means some entry matched the id, so aMenu is non-null as well. The same
		// pattern repeats in the callbacks below.
		final View convertView = getRelatedConvertView(aDownloadBean);
		final MenuModel aMenu = getRelatedBean(aDownloadBean);
		if (convertView != null) {
			if (aDownloadBean != null) {
				updateDownloadState(convertView, aMenu, aDownloadBean, UpdateKind.complete);
			}
		}
	}

	@Override
	public void onDownloadFail(DownloadBean aDownloadBean) {
		final View convertView = getRelatedConvertView(aDownloadBean);
		final MenuModel aMenu = getRelatedBean(aDownloadBean);
		if (convertView != null) {
			if (aDownloadBean != null) {
				updateDownloadState(convertView, aMenu, aDownloadBean, UpdateKind.fail);
			}
		}		
	}

	@Override
	public void onDownloadPause(DownloadBean aDownloadBean) {
		final View convertView = getRelatedConvertView(aDownloadBean);
		final MenuModel aMenu = getRelatedBean(aDownloadBean);
		if (convertView != null) {
			if (aDownloadBean != null) {
				updateDownloadState(convertView, aMenu, aDownloadBean, UpdateKind.pause);
			}
		}
	}

	@Override
	public void onDownloading(DownloadBean aDownloadBean) {
		final View convertView = getRelatedConvertView(aDownloadBean);
		final MenuModel aMenu = getRelatedBean(aDownloadBean);
		if (convertView != null) {
			if (aDownloadBean != null) {
				updateDownloadState(convertView, aMenu, aDownloadBean, UpdateKind.downloading);
			}
		}		
	}

	@Override
	public void onStartDownload(DownloadBean aDownloadBean) {
		final View convertView = getRelatedConvertView(aDownloadBean);
		final MenuModel aMenu = getRelatedBean(aDownloadBean);
		if (convertView != null) {
			if (aDownloadBean != null) {
				updateDownloadState(convertView, aMenu, aDownloadBean, UpdateKind.start);
			}
		}		
	}

	/**
	 * Once release has nulled the Handler, later posts are dropped silently.
	 */
	protected void post(final Runnable aRunnable) {
		if (_handler != null) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					aRunnable.run();
				}
			});
		}
	}

	/** 刷新UI数据 **/
	public void refersh(List aDatas) {
		// A null or empty list is ignored and the old data stays, so this call cannot clear the
		// list.
		if (aDatas != null) {
			if (!aDatas.isEmpty()) {
				_datas = aDatas;
				super.notifyDataSetChanged();
			}
		}
	}

	/** 释放资源 **/
	public void release() {
		// Call this when the list is discarded: the proxy stops calling back, posts stop, and the
		// row views are no longer held by the map.
		if (_downloadProxy != null) {
			_downloadProxy.removeDownloadObserber(this);
		}
		_handler = null;
		_hashMap.clear();
	}

	/**
	 * Caches the row's child views in the row tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView ico;
		TextView title;
		TextView desc;
		TextView downBtn;
	}

}
