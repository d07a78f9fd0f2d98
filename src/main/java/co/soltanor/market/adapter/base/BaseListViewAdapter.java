/*
 * Lays out LockBean items two per list row, so row p shows the flat items 2p and 2p+1 in img and
 * img2. getCount uses integer division, so with an odd count the last item is never shown. For
 * example, 7 items make 3 rows, and item 6 is left out. A row's title view is shown when either
 * item of its pair asks for it. Reaching the next-to-last row notifies the delegate so more data
 * can be appended through addData.
 */
package co.soltanor.market.adapter.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.global.FlyingAdapter;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.utils.Tools;
import co.soltanor.market.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class BaseListViewAdapter extends FlyingAdapter {

	final Fragment _fragment;

	private List _locBeans = new ArrayList();

	/**
	 * Size of the flat item list, not the row count; getCount halves it.
	 */
	private int _size;

	private MultiPageUIControllerDelegate _delegate = MultiPageUIControllerDelegate.Null;
 
	public BaseListViewAdapter(Fragment fragment, List locBeans) {
		_fragment = fragment;
		_locBeans = locBeans;
		_size = _locBeans.size();
	}

	@SuppressWarnings("unchecked")
	public void addData(List locBeans) {
		_locBeans.addAll(locBeans);
		_size = _locBeans.size();
	}

	@Override
	public int getCount() {
		// Example: 10 items give 5 rows; 7 items give 3 rows, leaving the seventh unreachable.
		return _size / 2;
	}

	@Override
	public LockBean getItem(int position) {
		return (LockBean) _locBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(
					R.layout.item_list_view, null);
			holder = new ViewHolder();

			holder.titleView = convertView
					.findViewById(R.id.item_list_view_title);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.item_list_view_titile_txt);
			holder.dayTxt = (TextView) convertView
					.findViewById(R.id.item_list_view_day);
			holder.monthTxt = (TextView) convertView
					.findViewById(R.id.item_list_view_month);

			holder.img = (MyImageView) convertView.findViewById(R.id.img);
			// Created once per inflated row, not per bind; it reads the flat item index from the
			// image's tag, so it follows whatever pair the recycled row now shows.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null && v instanceof ImageView) {
						// The tag is a flat index into _locBeans, not a row position, so getItem
						// needs no further mapping.
						int position = (Integer) v.getTag();
						long id = getItem(position)._id;
						ActDetail.show(_fragment.getActivity(), id);
					}
				}
			});
			holder.img2 = (MyImageView) convertView.findViewById(R.id.img2);
			holder.img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null && v instanceof ImageView) {
						int position = (Integer) v.getTag();
						long id = getItem(position)._id;
						ActDetail.show(_fragment.getActivity(), id);
					}
				}
			});
			// Same sizing as the grid cells: half the screen width, with height w * 960 / 540 (540
			// by 960 on a 1080-pixel screen).
			int w = Tools.getScreenWidth(_fragment.getActivity()) / 2;
			int h = w * 960 / 540;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			holder.img.setLayoutParams(lp);
			holder.img2.setLayoutParams(new LinearLayout.LayoutParams(w, h));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// show the title row if either item of the pair wants it
		LockBean item = getItem(position * 2);
		// Row 3, for example, reads items 6 and 7; getCount keeps 2p + 1 within the list.
		LockBean item2 = getItem(position * 2 + 1);
		if (item._isShowTitle || item2._isShowTitle) {
			holder.titleView.setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		// set data
		holder.img.setTag(position * 2);
		// These tags must be refreshed on every bind, because the click listeners above depend on
		// them.
		holder.img2.setTag(position * 2 + 1);
		displayImage(item._bigPic, holder.img, R.drawable.m_ic_luckpaper_local);
		displayImage(item2._bigPic, holder.img2,
				R.drawable.m_ic_luckpaper_local);
		// The threshold is in rows: 20 items give 10 rows, so the delegate is called when row 8 is
		// bound.
		if (position == (_size / 2 - 2)) {
			_delegate.onMoveToBottom();
		}
		return convertView;
	}

	class ViewHolder {
		View titleView;
		TextView titleTxt;
		TextView monthTxt;
		TextView dayTxt;
		MyImageView img;
		MyImageView img2;
	}

	public void setDelegate(MultiPageUIControllerDelegate delegate) {
		// Null maps to the Null delegate, so getView can always call onMoveToBottom.
		if (delegate == null) {
			_delegate = MultiPageUIControllerDelegate.Null;
		} else {
			_delegate = delegate;
		}
	}

}
