/*
 * Binds a list of download task beans to rows of the item_listview_downloadtaskall layout. Each
 * row shows a check icon, a thumbnail loaded through the shared ImageLoader singleton, and a state
 * icon. Rows are recycled through a ViewHolder kept in the view's tag. The two click listeners
 * change the bean in the list directly and redraw only the icon that was tapped. That makes the
 * bean list the state shared between getView and the listeners; notifyDataSetChanged is never
 * called here.
 */
package co.soltanor.market.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.lvdou.lib.util.image.ImageLoader;
import co.soltanor.market.R;
import co.soltanor.market.global.DownloadTaskState;
import co.soltanor.market.model.DownloadTaskBean;

import java.util.ArrayList;

public class DownloadTaskCompleteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list: getView casts every element to DownloadTaskBean, so it must hold only those, and
	 * getCount reads its size directly, so it must not be null.
	 */
	private ArrayList downloadTaskList;
	private ImageLoader _imageload;

	class ViewHolder {
		TextView complead_tv;
		ImageView ischeck_iv;
		TextView progress_tv;
		ImageView smallLuckPaper_iv;
		ImageView state_iv;
		ProgressBar stateprogress_sb;

		ViewHolder() {
			super();
		}
	}

	public DownloadTaskCompleteAdapter(Context context,
			ArrayList downloadTaskList) {
		super();
		this.context = context;
		this.downloadTaskList = downloadTaskList;
		this._imageload=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return this.downloadTaskList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.downloadTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the anonymous click listeners below can capture the holder of this bind.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_downloadtaskall, null);
			holder.ischeck_iv = (ImageView) convertView
					.findViewById(R.id.ischeck_imgV);
			holder.progress_tv = (TextView) convertView
					.findViewById(R.id.progress_tv);
					
			holder.smallLuckPaper_iv = (ImageView) convertView
					.findViewById(R.id.smallLuckPaper_img_v);
			holder.state_iv = (ImageView) convertView
					.findViewById(R.id.state_img_v);
			holder.stateprogress_sb = (ProgressBar) convertView
					.findViewById(R.id.state_progressbar);
			holder.complead_tv =(TextView) convertView.findViewById(R.id.complead_txt);
			// These visibilities are set only when a row is first inflated; nothing later changes
			// them, so recycled rows keep the completed label shown and the progress views hidden.
			holder.complead_tv.setVisibility(View.VISIBLE);
			holder.progress_tv.setVisibility(View.GONE);
			holder.stateprogress_sb.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so each listener acts on the bean of this position; a recycled row
		// gets fresh listeners on every bind, replacing those of its previous position.
		final DownloadTaskBean bean = (DownloadTaskBean) this.downloadTaskList
				.get(position);

		// Reapplied on every bind because a recycled view still carries the icon of the row it
		// showed before.
		if (bean.isChecked()) {
			holder.ischeck_iv
					.setBackgroundResource(R.drawable.mine_my_bookbox_button_selected);
		} else {
			holder.ischeck_iv.setBackgroundResource(R.drawable.checkbox1_n);
		}
		holder.ischeck_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag first, then picks the icon from the new value, so the stored bean
				// and the drawable stay in step.
				bean.setChecked(!bean.isChecked());
				if (bean.isChecked()) {
					holder.ischeck_iv
							.setBackgroundResource(R.drawable.mine_my_bookbox_button_selected);
				} else {
					holder.ischeck_iv
							.setBackgroundResource(R.drawable.checkbox1_n);
				}

			}
		});
		this._imageload.displayImage(bean.getSmallLuckPaperUrl(),holder.smallLuckPaper_iv);
		final DownloadTaskState state = bean.getState();
		Log.i("lisi", "state:"+state);
		
		 // A Java switch on a null enum throws NullPointerException, so every bean must carry a
		 // non-null state.
		 switch (state) {
		case StartTask:
			holder.state_iv
					.setBackgroundResource(R.drawable.mine_my_down_button_pause);
			break;
		case ContinueTask:
			holder.state_iv
					.setBackgroundResource(R.drawable.mine_my_down_button_start);
			break;
		case PauseTask:
			holder.state_iv.setBackgroundResource(R.drawable.checkbox2_n);
			break;
		// Any other state leaves state_iv with whatever background the view already had.
		default:
			break;
		}
		// Clicking moves StartTask to ContinueTask, ContinueTask to PauseTask, and PauseTask to
		// ContinueTask, updating the icon in place. It switches on the bean's current state.
		holder.state_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (bean.getState()) {
				case StartTask:
					bean.setState(DownloadTaskState.ContinueTask);
					holder.state_iv
							.setBackgroundResource(R.drawable.mine_my_down_button_start);
					break;
				case ContinueTask:
					bean.setState(DownloadTaskState.PauseTask);
					holder.state_iv.setBackgroundResource(R.drawable.checkbox2_n);
					break;
				case PauseTask:
					bean.setState(DownloadTaskState.ContinueTask);
					holder.state_iv
							.setBackgroundResource(R.drawable.mine_my_down_button_start);
					break;
				default:
					break;
				}
			}
		});

		return convertView;
	}

}
