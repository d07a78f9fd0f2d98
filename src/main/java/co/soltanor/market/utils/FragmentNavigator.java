package co.soltanor.market.utils;

import co.soltanor.market.listener.IFragmentSwitcher;
import co.soltanor.market.ui.category.FragCategory;
import co.soltanor.market.ui.home.FragGreat;
import co.soltanor.market.ui.home.FragRecommend;
import co.soltanor.market.ui.search.FragSearch;
import co.soltanor.market.ui.search.FragSearchResult;

/**
 * Replaces the fragment in the caller's container with a new one of the wanted page.
 */
public final class FragmentNavigator {

	public static void goToRecommend(IFragmentSwitcher switcher) {
		switcher.switchToFrag(new FragRecommend());
	}

	public static void goToGreatList(IFragmentSwitcher switcher) {
		switcher.switchToFrag(new FragGreat());
	}

	public static void goToCategory(IFragmentSwitcher switcher) {
		switcher.switchToFrag(new FragCategory());
	}

	/** The history page of ActSearch. */
	public static void gotoSearch(IFragmentSwitcher switcher) {
		switcher.switchToFrag(new FragSearch());
	}

	/** The results for keyword; FragSearchResult.getInstance also records it in the history. */
	public static void gotoSearchResult(IFragmentSwitcher switcher, String keyword) {
		switcher.switchToFrag(FragSearchResult.getInstance(keyword));
	}
}
