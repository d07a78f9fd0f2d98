/*
 * Displays the paged results for one keyword. getInstance stores the keyword in the arguments and
 * records it in the search history; once the view exists the fragment registers itself with a
 * FetchSearchResultStore and asks for the first page. The store reports progress through the
 * delegate callbacks, each of which, via post, switches among the full-screen loading view, the
 * bottom loading view, the no-network view and the no-data view, and on completion fills or
 * extends the grid. The adapter gets this fragment as its delegate and is also the grid's scroll
 * listener; onMoveToBottom asks for the next page while the store has more.
 */
package co.soltanor.market.ui.search;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.adapter.base.BaseGridViewAdapter;
import co.soltanor.market.listener.MultiPageUIControllerDelegate;
import co.soltanor.market.store.FetchSearchResultStore;
import co.soltanor.market.view.base.BaseFragment;

import java.util.List;

public class FragSearchResult extends BaseFragment implements View.OnClickListener, MultiPageUIControllerDelegate, FetchSearchResultStore.SearchResultStoreDelegate {

	private final static String Search_Keywords = "keywords";
	
	private String keyword = "";
	private FetchSearchResultStore _store ;
	
	GridView gridView;
	View loadingView, loadingButtomView, noNetWorkView, noSearchView;
	BaseGridViewAdapter adapter;
	
	public static FragSearchResult getInstance(String keywords) {
		FragSearchResult fragment = new FragSearchResult();
		Bundle bundle = new Bundle();
		bundle.putString(Search_Keywords, keywords);
		fragment.setArguments(bundle);
		// History is written here, once per created instance, not when the results arrive.
		HistoryHelper.getInstance().cacheSearchHistory(keywords);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_search_result, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		keyword = args == null ? "" : args.getString(Search_Keywords);
		_store = FetchSearchResultStore.allocStore();
		// The delegate is set and the views looked up before fetchData, so the callbacks it
		// triggers find both in place.
		regiestDelegate();
		initComplonents(view);
		_store.fetchData(keyword);
	}
	
	private void initComplonents(View view) {
		gridView = (GridView)view.findViewById(R.id.gridView_SearchResultPage);
		loadingButtomView = view.findViewById(R.id.loading_buttom);
		loadingView = view.findViewById(R.id.loading_View);
		noNetWorkView = view.findViewById(R.id.loading_error_no_network);
		noNetWorkView.setOnClickListener(this);
		noSearchView = view.findViewById(R.id.loading_error_no_data);
		
		((TextView)view.findViewById(R.id.search_your)).setText("您要找");
		TextView txtSearchResult = (TextView)view.findViewById(R.id.search_result_txt);
		// Long keywords are shortened to their first four characters
		if (keyword.trim().length() > 4) {
			txtSearchResult.setText(keyword.substring(0, 4) + "...");
		} else {
			txtSearchResult.setText(keyword);
		}
		
	}
	
	private void regiestDelegate() {
		_store.setDelegate(this);
	}
	
	private void releaseAdapter() {
		if (adapter != null) {
			adapter.setDelegate(null);
			adapter = null;
		}
		
		if (gridView != null) {
			gridView.setAdapter(null);
			gridView.setOnScrollListener(null);
		}
	}
	
	private void unRegiestDelegate() {
		_store.release();
	}
	
	/**
	 * The store is released here rather than in onDestroyView, which only detaches the adapter and
	 * scroll listener from the grid.
	 */
	@Override
	protected void release() {
		super.release();
		_store.release();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseAdapter();
	}
	

	@Override
	public void onClick(View v) {
		// Tapping the no-network view retries from the first page.
		if (v == noNetWorkView) {
			_store.fetchData(keyword);
		}
	}

	@Override
	public void onMoreFetchData() {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.VISIBLE);
				noNetWorkView.setVisibility(View.GONE);
				noSearchView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onStartFetchData() {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
				noSearchView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCompleteFetchData(final List datas, final boolean isFirstPage,final String totalNum) {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
				noSearchView.setVisibility(View.GONE);
				//显示搜索结果
				TextView txtSearchResult = (TextView)getView().findViewById(R.id.txt_search_result);
				txtSearchResult.setVisibility(View.VISIBLE);
				// The count is colored by locating its first occurrence in the formatted text; for
				// example, with totalNum "12" in "Found 12 results", start is 6 and end is 8.
				String text = getString(R.string.search_result_text, totalNum);
				int start = text.indexOf(totalNum);
				int end = start + totalNum.length();
				SpannableStringBuilder styleText = new SpannableStringBuilder(text);
				styleText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txtIndicatorColor)), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtSearchResult.setText(styleText);
				
				// Later pages are appended to the existing adapter; a first page, or any page when
				// the grid has no adapter, builds a fresh adapter that is also the grid's scroll
				// listener.
				if (!isFirstPage && gridView.getAdapter() != null) {
					adapter.addDatas(datas);
					adapter.notifyDataSetChanged();
					gridView.requestLayout();
				} else {
					adapter = new BaseGridViewAdapter(FragSearchResult.this, datas);
					adapter.setDelegate(FragSearchResult.this);
					gridView.setAdapter(adapter);
					gridView.setOnScrollListener(adapter);
				}
			}
		});
	}


	@Override
	public void onNoMoreData() {
		post(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onNoNetWork() {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.VISIBLE);
				noSearchView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoSearchData() {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				loadingButtomView.setVisibility(View.GONE);
				noNetWorkView.setVisibility(View.GONE);
				noSearchView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		// Once the store has no more data this goes to onNoMoreData instead of fetching.
		if (_store.hasMoreData()) {
			_store.fetchMoreData(keyword);
		} else {
			onNoMoreData();
		}
	}
}
