/*
 * Binds a list of LockBean items to image tiles, each with a checkbox, sized as thirds of the
 * screen width. Which tiles show as checked is read from a SparseIntArray handed in by the caller,
 * whose values are item ids. The adapter only reads that array. Checkbox changes and image taps go
 * out through the DownloadItemListener as select, unSelect and click. setScreenWidth should run
 * before the first row is inflated, because tile size is applied only at inflation.
 */
package co.soltanor.market.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.lvdou.lib.util.image.ImageLoader;
import co.soltanor.market.R;
import co.soltanor.market.global.FlyingAdapter;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.download.DownloadItemListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends FlyingAdapter {

	/**
	 * Tile size in pixels, set by setScreenWidth and zero until then; it is applied only when a
	 * row is first inflated, so recycled rows keep their earlier size.
	 */
	private int sWidth;
	private int sHeight;

	private ImageLoader imageLoader;

	/** 锁屏数据 **/
	private List pictureList;
	/** 显示界面 **/
	private Context context;
	/** 按钮点击监听 **/
	DownloadItemListener listener;
	/** CheckBox状态 **/
	private SparseIntArray selectArray;

	public CollectionAdapter(Context context, List aList) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		pictureList = (aList == null) ? new ArrayList() : aList;
		imageLoader = ImageLoader.getInstance();
	}

	/** 改变编辑状态 **/
	public void changeCheckBoxState(SparseIntArray sparseIntArray) {
		// The array is kept by reference, so later changes the caller makes to it show up on the
		// next redraw.
		selectArray = sparseIntArray;
		notifyDataSetChanged();
	}

	public void changeCheckBoxStateWithoutNotify(SparseIntArray sparseIntArray) {
		// Rows already on screen keep their old checkbox state until something else redraws them.
		selectArray = sparseIntArray;
	}

	@Override
	public int getCount() {
		return this.pictureList.size();
	}

	@Override
	public LockBean getItem(int position) {
		return (LockBean) this.pictureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View aView, ViewGroup parent) {
		// 得到需要填充的数据
		final LockBean bean = (LockBean) this.pictureList.get(position);
		final ViewHolder viewHolder;
		if (aView == null) {
			viewHolder = new ViewHolder();
			aView = LayoutInflater.from(context).inflate(
					R.layout.collection_adapter_user, null);
			viewHolder.checkBox = (CheckBox) aView
					.findViewById(R.id.collection_ck_user);
			viewHolder.picture_iv = (ImageView) aView
					.findViewById(R.id.collection_img_user);
			// 设置图片尺寸
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture_iv
					.getLayoutParams();
			layoutParams.width = sWidth;
			layoutParams.height = sHeight;
			viewHolder.picture_iv.setLayoutParams(layoutParams);
			aView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) aView.getTag();
		}
		// The id is narrowed to int; this value is matched against the selection array and passed
		// to the listener.
		final int picId = (int) bean._id;
		// 判断是否已被选中
		if (isChecked(picId)) {
			viewHolder.checkBox.setBackgroundResource(R.drawable.favorites_chick);
		} else {
			viewHolder.checkBox.setBackgroundResource(R.drawable.favorites_home_bg_edit_delete_no);
		}
		// 勾选状态随选中，先去掉旧监听，免得通知上一行
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(isChecked(picId));
		// The new listener captures this row's picId and holder, so a recycled view reports the
		// item it currently shows. It also updates the background itself, because this adapter
		// never writes the selection array.
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (checked) {
					listener.select(picId);
					viewHolder.checkBox
							.setBackgroundResource(R.drawable.favorites_chick);
				} else {
					listener.unSelect(picId);
					viewHolder.checkBox.setBackgroundResource(R.drawable.favorites_home_bg_edit_delete_no);
				}
			}
		});
		viewHolder.picture_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.click(bean);
			}
		});
		// 显示图片
		imageLoader.displayImage(bean._bigPic, viewHolder.picture_iv);
		return aView;
	}

	/**
	 * Only the array's values are searched, with a linear indexOfValue; keys are ignored, so an id
	 * stored under any key counts as selected. A null array means nothing is selected.
	 */
	public boolean isChecked(int aId) {
		if (selectArray == null)
			return false;
		if (selectArray.indexOfValue(aId) == -1) {
			return false;
		}
		return true;
	}

	/** 刷新数据 **/
	public void notifyData(List aList) {
		if (aList != null) {
			pictureList = aList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Clearing the selection array also empties the caller's array, because it is the same object.
	 */
	public void release() {
		context = null;
		setOnItemSelecteListener(null);
		imageLoader = null;
		if (selectArray != null) {
			selectArray.clear();
			selectArray = null;
		}
	}

	class ViewHolder {
		CheckBox checkBox;
		ImageView picture_iv;
	}

	public void setOnItemSelecteListener(DownloadItemListener aListener) {
		listener = aListener;
	}

	/** 设置屏幕宽度 **/
	public void setScreenWidth(int aWidth) {
		if (aWidth == 0) {
			throw new IllegalArgumentException("width must be above 0");
		}
		final int c = 3;
		final float h = 1.5f;
		sWidth = aWidth / c;
		sHeight = (int) (sWidth * h);
	}
}
