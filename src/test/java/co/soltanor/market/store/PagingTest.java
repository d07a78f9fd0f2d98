/*
 * Feeds hand-built server answers straight into GreatStore, CategoryListStore and RecommendStore
 * and logs which delegate callbacks fire, pinning down their paging rules. It also checks how
 * NetTaskHelper reads code, totalpage and totalcount. No Robolectric runner is needed.
 */
package co.soltanor.market.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.soltanor.market.utils.NetTaskHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The paging rules of the list stores, fed the server's answers, and NetTaskHelper. */
public class PagingTest {

	/** Writes down each callback of any list store. */
	static class Calls implements GreatStore.GreatStoreDelegate, CategoryListStore.CategoryListStoreDelegate,
			RecommendStore.RecommendStoreDelegate {
		final List<String> seen = new ArrayList<String>();

		public void onCompleteFetchData(List list, boolean isFirstPage) {
			// The word first is added only on a first page, so the log shows which page a list
			// came from.
			seen.add("items " + list.size() + (isFirstPage ? " first" : ""));
		}

		public void onEmpty() {
			seen.add("empty");
		}

		public void onStartFetchData() {
			seen.add("start");
		}

		public void onMoreFetchData() {
			seen.add("more");
		}

		public void onNoNetWork() {
			seen.add("no network");
		}

		public void onNoMoreData() {
			seen.add("no more");
		}
	}

	/**
	 * Builds an answer with the given number of entries, ids counted from 1, plus the given
	 * totalpage. For example, page(2, 2) holds ids 1 and 2 with totalpage 2.
	 */
	private static String page(int items, int totalPage) {
		StringBuilder b = new StringBuilder("{\"results\":[");
		for (int i = 0; i < items; i++) {
			b.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1)
					.append(",\"title\":\"t\",\"ico\":\"http://x/i.png\",\"title_page\":\"http://x/p.png\"}");
		}
		return b.append("],\"totalpage\":").append(totalPage).append('}').toString();
	}

	@Test
	public void pageAdvancesOnlyOnANonEmptyPage() {
		Calls calls = new Calls();
		GreatStore great = GreatStore.allocStor();
		great.setDelegate(calls);
		assertFalse(great.hasMoreData());
		great.handleCallBack(page(2, 2));
		assertTrue(great.hasMoreData());
		great.handleCallBack(page(0, 2)); // empty page 2: asked again next time
		assertTrue(great.hasMoreData());
		great.handleCallBack(page(1, 2));
		assertFalse(great.hasMoreData());
		// The empty page 2 reports no more to the delegate yet leaves hasMoreData true, because
		// the page did not advance.
		assertEquals(List.of("items 2 first", "no more", "items 1"), calls.seen);
	}

	@Test
	public void emptyFirstPage() {
		Calls calls = new Calls();
		GreatStore great = (GreatStore) GreatStore.allocStor().setDelegate((GreatStore.GreatStoreDelegate) calls);
		// An empty first page with totalpage 0 makes GreatStore report no network, while the
		// category store reports empty.
		great.handleCallBack(page(0, 0));
		CategoryListStore category = (CategoryListStore) CategoryListStore.allocStore()
				.setDelegate((CategoryListStore.CategoryListStoreDelegate) calls);
		category.handleCallBack(page(0, 0));
		category.handleCallBack(page(1, 2)); // still page 1
		category.handleCallBack(page(0, 2));
		RecommendStore recommend = (RecommendStore) RecommendStore.allocStore()
				.setDelegate((RecommendStore.RecommendStoreDelegate) calls);
		// An empty locks array also reports no network.
		recommend.handleCallBack("{\"locks\":[]}");
		assertEquals(List.of("no network", "empty", "items 1 first", "no more", "no network"), calls.seen);
	}

	@Test
	public void netTaskHelper() {
		assertTrue(NetTaskHelper.isValid("{\"code\":1}"));
		assertFalse(NetTaskHelper.isValid("{\"code\":0}"));
		assertFalse(NetTaskHelper.isValid("<html>"));
		// Code 0, non-JSON and null are all invalid, and of these only code 1 passes.
		assertFalse(NetTaskHelper.isValid(null));
		assertEquals(3, NetTaskHelper.getTotalPage("{\"totalpage\":3,\"totalcount\":25}"));
		assertEquals(25, NetTaskHelper.getTotalCount("{\"totalpage\":3,\"totalcount\":25}"));
		// A missing field or unparsable text gives 0.
		assertEquals(0, NetTaskHelper.getTotalPage("{\"results\":[]}"));
		assertEquals(0, NetTaskHelper.getTotalCount("not json"));
	}
}
