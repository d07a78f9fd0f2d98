/*
 * Extends ArrayAdapter, yet keeps its own list and size and overrides getCount and getItem.
 * Because no list is given to super, ArrayAdapter's own item store stays empty and plays no part
 * in the counts. Each cell has an image sized like the other grid adapters and a title view shown
 * only for items flagged _isShowTitle. Every title shows the same _titleName. Images load through
 * this class's own ImageLoader calls. The second-to-last cell triggers the delegate, and a tap
 * opens ActDetail with the item's id.
 */
package co.soltanor.market.adapter.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lvdou.lib.util.image.ImageLoader;
import co.lvdou.lib.util.image.ImageOptions;
import co.soltanor.market.R;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.utils.Tools;
import co.soltanor.market.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class BaseStaggeredGridViewAdaper extends ArrayAdapter {

	final Fragment _fragment;
	private List _datas = new ArrayList();
	private int _size;
	private final String _titleName;
    /**
     * Shared singleton loader used by both displayImage overloads below.
     */
    protected  ImageLoader mImageLoader = ImageLoader.getInstance();
	
	private MultiPageUIControllerDelegate _delegate = MultiPageUIControllerDelegate.Null;

	public BaseStaggeredGridViewAdaper(Fragment fragment, int resId, List datas, String titleName) {
		// Only the context and resource id go to ArrayAdapter; the items live in _datas.
		super(fragment.getActivity(), resId);
		_fragment = fragment;
		_datas = datas;
		// Counted once here and again only in addDatas; later changes made to the list elsewhere
		// are not reflected.
		_size = _datas.size();
		_titleName = titleName;
	}
	
	
	@SuppressWarnings("unchecked")
	public void addDatas(List datas) {
		_datas.addAll(datas);
		_size = _datas.size();
	}
	
	  protected void displayImage(String url, ImageView iv) {
	        displayImage(url, iv, -1);
	    }

	    /**
	     * A positive loadingResId shows that drawable through ImageOptions. The one-argument
	     * form passes -1, which means no placeholder.
	     */
	    protected void displayImage(String url, ImageView iv, int loadingResId) {
	        if (loadingResId > 0) {
	            mImageLoader.displayImage(url, iv, new ImageOptions(loadingResId));
	        } else {
	            mImageLoader.displayImage(url, iv);
	        }
	    }

	@Override
	public int getCount() {
		// The count comes from _size rather than from ArrayAdapter's empty internal list.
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
					R.layout.item_staggered_grid_view, null);
			holder = new ViewHolder();

			holder.img =  (MyImageView) convertView.findViewById(R.id.img);
			int w = Tools.getScreenWidth(_fragment.getActivity()) / 2;
			int h = w * 960 / 540;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			holder.img.setLayoutParams(lp);
            holder.titleTxt = (TextView)convertView.findViewById(R.id.item_other_view_title);
            holder.titleView= convertView.findViewById(R.id.item_Other_view_title_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LockBean item = getItem(position);
		
        // Both branches are needed because a recycled cell may still have the title visible from
        // its previous item.
        if(item._isShowTitle){
            holder.titleView.setVisibility(View.VISIBLE);
        }else{
            holder.titleView.setVisibility(View.GONE);
        }
        // Every cell gets the same title text; only its visibility differs per item.
        holder.titleTxt.setText(_titleName);

		displayImage(item._bigPic, holder.img, R.drawable.m_ic_luckpaper_local);
		// With 12 items, position 10 triggers onMoveToBottom, on each bind of that cell.
		if (position == (_size - 2)) {
			_delegate.onMoveToBottom();
		}
		// A new listener is set on every bind, capturing the current item so a recycled cell opens
		// the right detail.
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
	    View titleView;
        TextView titleTxt;
		MyImageView img;

	}

	public void setDelegate(MultiPageUIControllerDelegate delegate) {
		// A null delegate becomes the Null object, keeping the call in getView free of null
		// checks.
		if (delegate == null) {
			_delegate = MultiPageUIControllerDelegate.Null;
		} else {
			_delegate = delegate;
		}
	}
}
