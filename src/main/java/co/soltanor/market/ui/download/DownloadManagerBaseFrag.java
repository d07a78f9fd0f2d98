/*
 * Shared base for download-manager pages that have a select-all/unselect-all button, a delete
 * button and an empty-state view. onViewCreated looks up these views and creates the selection map
 * before subclass code runs. Subclasses supply the empty view id and its message id, and read the
 * button's Boolean tag as the "all selected" flag.
 */
package co.soltanor.market.ui.download;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.view.base.BaseFragment;

public abstract class DownloadManagerBaseFrag extends BaseFragment implements View.OnClickListener{
	/**
	 * Subclasses use this as a set of selected item ids, storing each id as both key and value.
	 */
	protected SparseIntArray selectArray;
	protected Button selOrUnselBtn;
	protected Button delBtn;
	protected TextView noDataDesc;
	protected View noDataView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize(view);
	}

	private final void initialize(View view) {
		selectArray = new SparseIntArray();
		selOrUnselBtn = (Button) view.findViewById(R.id.selOrUnselBtn);
		selOrUnselBtn.setTag(false);
		
		delBtn = (Button) view.findViewById(R.id.delBtn);
		noDataDesc = (TextView) view.findViewById(R.id.noDataTxt);

		selOrUnselBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		// If this view does not contain the id from getEmptyViewId, noDataView stays null and
		// dataEmpty and removeEmptyView do nothing.
		this.noDataView = view.findViewById(getEmptyViewId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放空间
		if (selectArray != null) {
			selectArray.clear();
			selectArray = null;
		}
	}

	public void removeEmptyView() {
		if (noDataView != null) {
			noDataView.setVisibility(View.GONE);
		}
	}

	public void dataEmpty() {
		post(new Runnable() {
			@Override
			public void run() {
				if (noDataView != null) {
					int id = getNoDataTextId();
					if (id == 0)
						noDataDesc.setText("");
					else
						noDataDesc.setText(id);
					noDataView.setVisibility(View.VISIBLE);
					selOrUnselBtn.setTag(false);
				}
			}

		});
	}

	protected abstract int getNoDataTextId();

	protected abstract int getEmptyViewId();
}
