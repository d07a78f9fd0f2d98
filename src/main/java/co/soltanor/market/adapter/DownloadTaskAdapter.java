/*
 * Backs a list of download tasks in which each row shows an icon, a progress bar with its percent,
 * a state button and a selection checkbox. The constructor registers the adapter as an observer of
 * the application's download proxy. getView binds recycled rows and records which bean each row
 * view currently shows. Download callbacks use that record to find the row on screen and update it
 * through a handler on the thread that built the adapter. Callers must call release() to
 * unregister the observer, and any post made after that is dropped.
 */
package co.soltanor.market.adapter;

import app.download.task.DownloadListener;
import app.download.model.DownloadBean;
import app.download.model.DownloadState;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.lvdou.frame.utils.calc.PercentUtils;
import co.lvdou.lib.util.image.ImageLoader;
import co.lvdou.lib.util.image.ImageOptions;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.download.DownloadProxy;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.ui.download.DownloadItemListener;
import co.soltanor.market.ui.home.ActDownloadManage;
import co.soltanor.market.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadTaskAdapter extends BaseAdapter implements DownloadListener
{
	Context context;
	ArrayList downloadTaskList;
	DownloadItemListener listener;
	private ImageLoader _imageload;
	/**
	 * Holds the selected task ids as the array's values; isChecked searches values and ignores
	 * keys.
	 */
	private SparseIntArray selectArray;
	private Handler _handler;
	DownloadProxy _downloadProxy;
	/**
	 * Maps each row View to the DownloadBean last bound to it, so a download event can find the
	 * row that currently shows its task.
	 */
	private HashMap _hashMap;

	public DownloadTaskAdapter(Context c, ArrayList list)
	{
		context = c;
		// A null list becomes empty so getCount and getItem work before notifyData supplies data.
		if (list == null)
			list = new ArrayList();
		downloadTaskList = list;

		_imageload = ImageLoader.getInstance();

		_handler = new Handler();
		_hashMap = new HashMap();

		// This registration is undone only in release(), which also stops callbacks from reaching
		// this adapter.
		_downloadProxy = MyApplication.MY_SELF.getDownloadManager();
		_downloadProxy.addDownloadObserver(this);
	}

	/**
	 * Matches by id rather than by object, because the event's bean may be a different instance
	 * from the one in the list; only the first match changes. A redraw is posted even when nothing
	 * matched.
	 */
	private final void changeDownloadBeanState(DownloadBean bean, DownloadState state)
	{
		Iterator iterator = downloadTaskList.iterator();
		while (iterator.hasNext())
		{
			DownloadBean task = (DownloadBean) iterator.next();
			if (task.id != bean.id)
				continue;
			task.state = state;
			break;
		}
		post(new Runnable()
		{
			public void run()
			{
				notifyDataSetChanged();
			}
		});
	}

	final int getPercent(long done, long total)
	{
		return PercentUtils.getPercent(done, total);
	}

	/**
	 * Scans every bound row in turn. It returns null when the bean is null or no row shows it,
	 * such as a task scrolled off screen, and updateView then skips it.
	 */
	final View getRelatedConvertView(DownloadBean downloadBean)
	{
		if (downloadBean != null)
		{
			for (Iterator iterator = _hashMap.entrySet().iterator(); iterator.hasNext();)
			{
				Map.Entry entry = (Map.Entry) iterator.next();
				if (((DownloadBean) entry.getValue()).id == downloadBean.id)
					return (View) entry.getKey();
			}

		}
		return null;
	}

	/**
	 * The Complete branch reads the bean's own state, not viewState. It removes the task with
	 * remove(Object), which matches by equals, then reports an empty list, tells the hosting
	 * activity, redraws and starts installation. Any other state touches only the bound row,
	 * without a full redraw.
	 */
	private void updateView(final DownloadBean downloadBean, final ViewState viewState)
	{
		post(new Runnable()
		{
			public void run()
			{
				View view = getRelatedConvertView(downloadBean);
				if (view != null)
				{
					if (downloadBean.state == DownloadState.Complete)
					{
						downloadTaskList.remove(downloadBean);
						if (downloadTaskList.isEmpty() && listener != null)
							listener.empty();
						if (context instanceof ActDownloadManage)
							((ActDownloadManage) context).taskStateChanged(downloadBean);
						notifyDataSetChanged();
						Tools.installAPK(downloadBean.filePath);
					} else
					{
						ViewHolder holder = (ViewHolder) view.getTag();
						holder.showState(viewState);
						int percent = getPercent(downloadBean.downloadedSize, downloadBean.totalSize);
						holder.progress_tv.setText(percent + "%");
						holder.stateprogress_sb.setProgress(percent);
					}
				}
			}
		});
	}

	/**
	 * Rows keep showing the old selection until something else causes a redraw.
	 */
	public void changeCheckBoxStateWithoutNotify(SparseIntArray sparseIntArray)
	{
		selectArray = sparseIntArray;
	}

	public void changeCheckState(SparseIntArray sparseIntArray)
	{
		selectArray = sparseIntArray;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return downloadTaskList.size();
	}

	public Object getItem(int position)
	{
		return downloadTaskList.get(position);
	}

	public long getItemId(int position)
	{
		// The position serves as the id, so ids shift when tasks are removed.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_downloadtast, null);
			holder.ischeck_iv = (CheckBox) view.findViewById(R.id.ischeck_iv);
			holder.progress_tv = (TextView) view.findViewById(R.id.progress_tv);
			holder.smallLuckPaper_iv = (ImageView) view.findViewById(R.id.smallLuckPaper_iv);
			holder.state_iv = (ImageView) view.findViewById(R.id.state_iv);
			holder.state_txt = (TextView) view.findViewById(R.id.state_txt);
			holder.stateprogress_sb = (ProgressBar) view.findViewById(R.id.stateprogress_sb);
			holder.downloadComplete = (TextView) view.findViewById(R.id.downloadcomplead_tv);
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}

		final DownloadBean downloadTask = (DownloadBean) downloadTaskList.get(position);
		// The recycled view now belongs to this task, so events for the task it showed before stop
		// reaching it.
		_hashMap.remove(view);
		_hashMap.put(view, downloadTask);
		// Ids are narrowed to int for selection and proxy calls, so ids beyond int range wrap.
		final int downloadBeanId = (int) downloadTask.id;
		if (isChecked(downloadBeanId))
			holder.ischeck_iv.setBackgroundResource(R.drawable.gouxuan);
		else
			holder.ischeck_iv.setBackgroundResource(R.drawable.weigouxuan);
		// The box's checked state follows the selection; the old listener goes first so the row
		// the box showed before is not told.
		holder.ischeck_iv.setOnCheckedChangeListener(null);
		holder.ischeck_iv.setChecked(isChecked(downloadBeanId));

		// Assumes a listener has been set with setOnItemSelecteListener before the user toggles a
		// box.
		holder.ischeck_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					listener.select(downloadBeanId);
					holder.ischeck_iv.setBackgroundResource(R.drawable.gouxuan);
				} else
				{
					listener.unSelect(downloadBeanId);
					holder.ischeck_iv.setBackgroundResource(R.drawable.weigouxuan);
				}
			}
		});
		// The state is captured at bind time and the click handler acts on it. Pause and start
		// events post a full redraw, which rebinds the row and refreshes this value.
		final DownloadState state = downloadTask.state;
		int percent = getPercent(downloadTask.downloadedSize, downloadTask.totalSize);
		holder.progress_tv.setText(percent + "%");
		holder.stateprogress_sb.setProgress(percent);
		_imageload.displayImage(downloadTask.iconUrl, holder.smallLuckPaper_iv, new ImageOptions(R.drawable.default_bg_small));
		// A recycled row may have shown a finished task: its progress comes back, the done label goes.
		holder.downloadComplete.setVisibility(View.GONE);
		holder.stateprogress_sb.setVisibility(View.VISIBLE);
		holder.progress_tv.setVisibility(View.VISIBLE);
		switch (state)
		{
		case Downloading:
			holder.showState(ViewState.DownloadIng);
			break;

		case Complete:
			holder.downloadComplete.setVisibility(View.VISIBLE);
			// A finished task whose package is already installed shows the open label in place of
			// the install one.
			if (Tools.isInstallComplete(downloadTask.packageName)) {
				holder.state_iv.setBackgroundResource(R.drawable.jihuo);
				holder.state_txt.setText(R.string.download_state_open);
			} else {
				holder.showState(ViewState.DownloadComplete);
			}
			holder.stateprogress_sb.setVisibility(View.GONE);
			holder.progress_tv.setVisibility(View.GONE);
			break;

		case Pause:
			holder.showState(ViewState.DownloadPause);
			break;
		}
		// A running task is paused, and a paused one is added back to the proxy when the proxy
		// asks for it and then started. The visible state changes only when the proxy's matching
		// event arrives.
		holder.state_iv.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				switch (state)
				{
				case Downloading:
					holder.showState(ViewState.DownloadIng);
					_downloadProxy.pauseDownloadTask(downloadBeanId, DownloadType.Apk);
					break;

				case Complete:
					// An installed package is launched, otherwise the downloaded file is handed to
					// the installer again.
					if (Tools.isInstallComplete(downloadTask.packageName))
						Tools.startSingleApk(context, downloadTask.packageName);
					else
						Tools.installAPK(downloadTask.filePath);
					break;

				case Pause:
					holder.showState(ViewState.DownloadPause);
					if (_downloadProxy.isNeedToAddDownloadTask(downloadBeanId, DownloadType.Apk))
						_downloadProxy.addDownloadTask(downloadTask);
					_downloadProxy.startDownloadTask(downloadBeanId, DownloadType.Apk);
					break;
				}
			}
		});
		return view;
	}

	/**
	 * The lookup is linear in the number of selected ids, since it checks each value of the array.
	 */
	public boolean isChecked(int id)
	{
		return selectArray != null && selectArray.indexOfValue(id) != -1;
	}

	/**
	 * A null list is ignored and the current one is kept.
	 */
	public void notifyData(ArrayList list)
	{
		if (list != null)
		{
			downloadTaskList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Cancel events leave the row untouched.
	 */
	public void onDownloadCancel(DownloadBean downloadBean)
	{

	}

	/**
	 * The bean's state is not copied into the list here, so updateView's removal relies on the
	 * event bean already reporting Complete.
	 */
	public void onDownloadComplete(DownloadBean downloadBean)
	{
		updateView(downloadBean, ViewState.DownloadComplete);
	}

	/**
	 * Failure events leave the row untouched.
	 */
	public void onDownloadFail(DownloadBean downloadBean)
	{

	}

	public void onDownloadPause(DownloadBean downloadBean)
	{
		changeDownloadBeanState(downloadBean, DownloadState.Pause);
		updateView(downloadBean, ViewState.DownloadPause);
	}

	/**
	 * Progress ticks refresh only the bound row and never redraw the whole list.
	 */
	public void onDownloading(DownloadBean downloadBean)
	{
		updateView(downloadBean, ViewState.DownloadIng);
	}

	public void onStartDownload(DownloadBean downloadBean)
	{
		changeDownloadBeanState(downloadBean, DownloadState.Downloading);
		updateView(downloadBean, ViewState.DownloadIng);
	}

	/**
	 * Once release() has nulled the handler, runnables are silently dropped, so late callbacks
	 * cannot touch views.
	 */
	protected void post(final Runnable runnable)
	{
		if (_handler != null)
			_handler.post(new Runnable()
			{
				public void run()
				{
					runnable.run();
				}
			});
	}

	/**
	 * Unregisters first so no new events arrive, then drops references. The selection array is the
	 * caller's own object, so clearing it here empties it for the caller too.
	 */
	public void release()
	{
		_handler = null;
		context = null;
		if (_downloadProxy != null)
		{
			_downloadProxy.removeDownloadObserber(this);
			_downloadProxy = null;
		}
		setOnItemSelecteListener(null);
		if (selectArray != null)
		{
			selectArray.clear();
			selectArray = null;
		}
		_imageload = null;
	}

	public void setOnItemSelecteListener(DownloadItemListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The icon and word for each state that updateView applies.
	 */
	private static enum ViewState
	{
		/**
		 * A paused task carries the continue word and a running one the pause word, which matches
		 * the click handler resuming paused tasks and pausing running ones.
		 */
		DownloadPause(R.drawable.jixu, R.string.download_task_continue), DownloadIng(R.drawable.zanting, R.string.download_task_pause),
		DownloadComplete(R.drawable.shezhi, R.string.download_state_install);

		public int iconResId;
		public int wordResId;

		private ViewState(int iconResId, int wordResId)
		{
			this.iconResId = iconResId;
			this.wordResId = wordResId;
		}

	}

	/**
	 * Caches a row's child views and is stored as the row's tag, so updateView can reach them
	 * through view.getTag().
	 */
	class ViewHolder
	{
		CheckBox ischeck_iv;
		TextView progress_tv;
		ImageView smallLuckPaper_iv;
		ImageView state_iv;
		TextView state_txt;
		ProgressBar stateprogress_sb;
		TextView downloadComplete;
		final DownloadTaskAdapter adapter;

		ViewHolder(DownloadTaskAdapter downloadtaskadapter)
		{
			super();
			adapter = downloadtaskadapter;
		}

		/**
		 * Shows the icon and the word of one state.
		 */
		void showState(ViewState viewState)
		{
			state_iv.setBackgroundResource(viewState.iconResId);
			state_txt.setText(viewState.wordResId);
		}
	}
}
