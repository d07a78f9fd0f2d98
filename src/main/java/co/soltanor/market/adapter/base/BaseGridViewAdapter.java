/*
 * Shows LockBean items as single grid cells. Each cell holds a MyImageView sized to half the
 * screen width, at a 540:960 portrait ratio. It loads _bigPic through FlyingAdapter's displayImage
 * with a local placeholder. When the second-to-last cell is bound, it calls the delegate's
 * onMoveToBottom so more items can be appended through addDatas. Tapping a cell opens ActDetail
 * with that bean's id.
 */
package co.soltanor.market.adapter.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.soltanor.market.R;
import co.soltanor.market.global.FlyingAdapter;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.utils.Tools;
import co.soltanor.market.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class BaseGridViewAdapter extends FlyingAdapter {

	final Fragment _fragment;
 
	private List _datas = new ArrayList();

	/**
	 * Cached count, refreshed only by the constructor and addDatas, so edits made to the list from
	 * elsewhere do not reach getCount.
	 */
	private int _size;

	private MultiPageUIControllerDelegate _delegate = MultiPageUIControllerDelegate.Null;

	public BaseGridViewAdapter(Fragment fragment, List datas) {
		_fragment = fragment;
		// Stored by reference; addDatas appends to this same list object.
		_datas = datas;
		_size = _datas.size();
	}

	@SuppressWarnings("unchecked")
	public void addDatas(List datas) {
		_datas.addAll(datas);
		_size = _datas.size();
	}

	@Override
	public int getCount() {
		return _size;
	}

	@Override
	public LockBean getItem(int position) {
		return (LockBean) _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(
					R.layout.item_grid_view, null);
			holder = new ViewHolder();

			holder.img = (MyImageView) convertView.findViewById(R.id.img);

			int w = Tools.getScreenWidth(_fragment.getActivity()) / 2;
			// Integer math multiplies before dividing: on a 1080-pixel-wide screen, w = 540 and h
			// = 540 * 960 / 540 = 960.
			int h = w * 960 / 540;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			holder.img.setLayoutParams(lp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LockBean item = getItem(position);
		displayImage(item._bigPic, holder.img, R.drawable.m_ic_luckpaper_local);
		// With 20 items this fires when position 18 is bound, and again every time that cell is
		// rebound.
		if (position == (_size - 2)) {
			_delegate.onMoveToBottom();
		}
		// A new listener is set on each bind, capturing this position's item, so recycled cells
		// open the right detail.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long id = item._id;
				ActDetail.show(_fragment.getActivity(), id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		MyImageView img;

	}

	public void setDelegate(MultiPageUIControllerDelegate delegate) {
		// A null delegate is swapped for the Null object, so onMoveToBottom can be called without
		// a check.
		if (delegate == null) {
			_delegate = MultiPageUIControllerDelegate.Null;
		} else {
			_delegate = delegate;
		}
	}
}
