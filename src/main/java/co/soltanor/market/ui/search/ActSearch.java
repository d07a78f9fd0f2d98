/*
 * Hosts the search screen: show starts it with an optional keyword extra, and the first fragment
 * is either the history page or, for a non-empty keyword, a result page for it. Back handling goes
 * through finish. A session opened without a keyword swaps a result page back to the history page
 * instead of closing, while a session opened with a keyword closes directly.
 */
package co.soltanor.market.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.utils.FragmentNavigator;
import co.soltanor.market.view.base.BaseFragment;
import co.soltanor.market.view.base.WidgetBarActivity;

import java.util.List;

public class ActSearch extends WidgetBarActivity {

	private final static String SearchKeywords = "keywords";
	
	private boolean isAddResult2Stack = true;
	
	/**
	 * Returns null when the extra is absent; callers test the value with TextUtils.isEmpty, which
	 * treats null and "" alike.
	 */
	private String getKeywords() {
		Intent intent = getIntent();
		return intent != null ? intent.getStringExtra(SearchKeywords) : "";
	}
	
	public static void show(Context context, String keywords) {
		Intent intent = new Intent(context, ActSearch.class);
		intent.putExtra(SearchKeywords, keywords);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		// The flag stays true unless getDefaultFragment opened a result page directly, so only
		// keyword-less sessions get the step back to the history page.
		if (isAddResult2Stack) {
			onAfterKeyDown();
		} else {
			super.finish();
		}
	}
	
	@Override
	protected BaseFragment getDefaultFragment() {
		BaseFragment frag;
		String keywords = getKeywords();
		if (TextUtils.isEmpty(keywords)) {
			frag =  new FragSearch();
		} else {
			didSetTitleEdittext(keywords);
			isAddResult2Stack = false;
			frag = FragSearchResult.getInstance(keywords);
		}
		return frag;
	}
	
	@Override
	protected int getFragContainerId() {
		return R.id.main_search;
	}
	
	public void onAfterKeyDown() {
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		// With no fragments there is nothing to step back from, so the activity closes.
		if (fragments == null || fragments.isEmpty()) {
			super.finish();
			return;
		}
		
		// Going back from a result page returns to the search page instead of closing
		if (fragments.get(fragments.size() - 1) instanceof FragSearchResult) {
			FragmentNavigator.gotoSearch(this);
			didSetTitleEdittext("");
		} else {
			super.finish();
		}
	}
	
	@Override
	protected void onBeforeOnCreate(Bundle savedInstanceState) {
		super.onBeforeOnCreate(savedInstanceState);
		setContentView(R.layout.a_search);
		didResetActTypeEvent(ActType.search);
	}
	
	protected void setTitleEdittext(String word){
		didSetTitleEdittext(word);
	}
}
