package co.soltanor.market.utils;

import co.soltanor.market.global.ActType;
import co.soltanor.market.listener.IActivitySwitcher;
import co.soltanor.market.ui.home.ActDownloadManage;
import co.soltanor.market.ui.search.ActSearch;

/**
 * Opens the app's screens through the caller's IActivitySwitcher.
 */
public final class ActivityNavigator {

	public static void goToDownloadManage(IActivitySwitcher switcher) {
		switcher.switchToAct(ActDownloadManage.class, ActType.downloadManage);
	}

	/**
	 * Opens search on its history page (no keywords in the intent).
	 */
	public static void gotoSearch(IActivitySwitcher switcher) {
		switcher.switchToAct(ActSearch.class, ActType.search);
	}
}
