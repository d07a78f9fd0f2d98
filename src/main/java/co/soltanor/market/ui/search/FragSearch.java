/*
 * Shows the saved search history as a grid of labels read from HistoryHelper, with an empty label
 * shown when there is none. Tapping a label writes it into the host activity's title field and
 * opens the result page for that keyword. The clean button asks for confirmation in a dialog, and
 * only on confirm wipes the stored history and clears the grid.
 */
package co.soltanor.market.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.adapter.SearchAdapter;
import co.soltanor.market.dialog.BasicDialog;
import co.soltanor.market.listener.OnDialogEventListener;
import co.soltanor.market.listener.OnLabelItemClickListener;
import co.soltanor.market.utils.FragmentNavigator;
import co.soltanor.market.view.base.BaseFragment;

import java.util.List;

public class FragSearch extends BaseFragment implements View.OnClickListener, OnLabelItemClickListener {

	private SearchAdapter _hotlabelAdapter;
	private GridView _historyGrid;
	private View _cleanBtn;
	private TextView _empty;
	private HistoryHelper _cacheHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_search, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	private final void initViews(View view) {
		_historyGrid  = (GridView)view.findViewById(R.id.grid_search_history);
		_cleanBtn     = view.findViewById(R.id.btn_clean_cache);
		_empty        = (TextView)view.findViewById(R.id.empty);
		
		//History part
		_cacheHelper  = HistoryHelper.getInstance();
		List<String> historys = _cacheHelper.getSearchHistoryStrings();
		// The empty label's visibility comes only from the history read here; doClean shows it
		// again after wiping.
		if (historys.isEmpty()) {
			_empty.setVisibility(View.VISIBLE);
		} else {
			_empty.setVisibility(View.GONE);
		}
		SearchAdapter historyAdapter = new SearchAdapter(getActivity(), historys);
		historyAdapter.setOnItemClickListener(this);
		_historyGrid.setAdapter(historyAdapter);
		
		//Hot label part
		_hotlabelAdapter = new SearchAdapter(getActivity());
		_hotlabelAdapter.setOnItemClickListener(this);
		
		_cleanBtn.setOnClickListener(this);
	}

	@Override
	public void itemClick(View view, String label, final int index) {
		//跳转到搜索结果界面
		((ActSearch)getActivity()).setTitleEdittext(label);
		FragmentNavigator.gotoSearchResult((ActSearch) getActivity(), label);
	}

	@Override
	public void onClick(View v) {
		if (v == _cleanBtn) {
			confirmDelete();
		}
	}
	
	private void confirmDelete() {
		final BasicDialog dialog = new BasicDialog(getActivity());
		dialog.setDialogContent(R.string.txt_dialog_delete_search_history);
		dialog.setDialogBtnListener(new OnDialogEventListener() {
			
			@Override
			public void onConfirmBtnPressed() {
				// Both buttons dismiss the dialog whatever the choice; only confirm touches the
				// stored history.
				doClean();
				dialog.dismiss();
			}
			
			@Override
			public void onCancelBtnPressed() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	final void doClean() {
		// _cacheHelper is set in initViews, so before the view exists this does nothing. Detaching
		// the adapter empties the grid without rebuilding the list read earlier.
		if (_cacheHelper != null) {
			_cacheHelper.cleanSearchCache();
			_historyGrid.setAdapter(null);
			_empty.setVisibility(View.VISIBLE);
		}
	}
}
