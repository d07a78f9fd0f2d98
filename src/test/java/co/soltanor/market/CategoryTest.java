/*
 * Runs the app under Robolectric after TestSupport.startApp and checks the categories tab from end
 * to end. The first test opens a category's list and checks its title row, the second page load,
 * the tap through to a detail screen and the title bar buttons. The second test checks the toast
 * for an empty category. The third points the HTTP proxy port at a local server that answers code
 * 0 and expects the retry view and no cached answer.
 */
package co.soltanor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.lvdou.lib.common.cache.CacheManager;
import com.sun.net.httpserver.HttpServer;
import co.soltanor.market.net.FetchCategoryTask;
import co.soltanor.market.ui.category.ActCategoryList;
import co.soltanor.market.ui.category.FragCategory;
import co.soltanor.market.ui.category.FragCategoryList;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.ui.home.ActDownloadManage;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.search.ActSearch;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The categories tab and a category's own list (ActCategoryList). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Before
	public void setUp() {
		TestSupport.startApp();
	}

	/** Taps the categories tab and waits for its four categories. */
	private static GridView categories(ActHome home) {
		home.findViewById(R.id.bottombar_classify).performClick();
		// The fetch is asynchronous, so this first waits for the tab switch to put FragCategory
		// into the container.
		TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragCategory);
		GridView types = home.findViewById(R.id.category_grid);
		// The adapter is set only after a successful fetch, so a non-null adapter with four items
		// means the answer was parsed.
		TestSupport.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
		return types;
	}

	@Test
	public void categoriesOpenTheirPagedList() {
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		GridView types = categories(home);
		assertEquals(View.GONE, home.findViewById(R.id.loadingLayout).getVisibility());
		// A successful answer is cached under the request URL; the lambda accepts any body.
		assertNotNull(CacheManager.getInstance().load(new FetchCategoryTask().getRequestUrl(), body -> true));
		// Measures and lays out the grid at 480 by 800 so that it creates child cells; before
		// layout getChildAt returns null.
		types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		types.layout(0, 0, 480, 800);
		View cell = types.getChildAt(1);
		assertEquals("风景", ((TextView) cell.findViewById(R.id.category_name)).getText().toString());
		ImageView img = cell.findViewById(R.id.category_img);
		// the placeholder first, then the server's 120 px image
		TestSupport.waitFor(() -> img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 120);

		// The click goes through FragCategory.onItemClick, which starts ActCategoryList;
		// Robolectric only records the intent, so the next line reads it and the activity is built
		// from it by hand.
		types.performItemClick(cell, 1, 1);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ActCategoryList.class.getName(), open.getComponent().getClassName());
		ActCategoryList list = Robolectric.buildActivity(ActCategoryList.class, open).setup().get();
		TestSupport.waitFor(() -> true);
		assertEquals(View.GONE, list.findViewById(R.id.bottombar).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.titlebar_left).getVisibility());
		assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragCategoryList);

		// 14 locks in 风景: a page of 10, then binding the second-to-last asks for the last 4
		ListView grid = list.findViewById(R.id.mygridview);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		// The first page gives a count of 5, and after the last 4 arrive the count is 7.
		assertEquals(5, grid.getAdapter().getCount());
		View first = HomeListsTest.showRowOf(grid, 0).getChildAt(0);
		assertEquals("风景", ((TextView) first.findViewById(R.id.item_other_view_title)).getText().toString());
		// Only the first item carries the title row with the category name.
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_Other_view_title_view).getVisibility());
		HomeListsTest.showRowOf(grid, 8);
		// Binding row 8 triggers the next-page fetch; the wait ends once the appended items are
		// in.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 7);
		// The bottom loader that onMoreFetchData shows is hidden again once the page has arrived.
		assertEquals(View.GONE, list.findViewById(R.id.loadingButtonView).getVisibility());
		HomeListsTest.showRowOf(grid, 12).getChildAt(1).findViewById(R.id.img).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ActDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the tapped item's id as extra_id.
		assertEquals(102L, detail.getLongExtra("extra_id", 0));

		// Right button opens the download manager, the search bar opens search, and the left
		// button finishes the activity.
		list.findViewById(R.id.titlebar_right).performClick();
		assertEquals(ActDownloadManage.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.search_layout).performClick();
		assertEquals(ActSearch.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.titlebar_left).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void emptyCategoryShowsMessage() {
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		GridView types = categories(home);
		// A null view is accepted because onItemClick reads the item from the adapter by position.
		types.performItemClick(null, 3, 3); // 节日 has no locks
		ActCategoryList list = Robolectric.buildActivity(ActCategoryList.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// onEmpty shows this toast, so waiting for it also waits out the fetch.
		TestSupport.waitFor(() -> "该分类暂无锁屏".equals(ShadowToast.getTextOfLatestToast()));
		// onEmpty calls showOnly(null), which hides both the loading and the no-network view.
		assertEquals(View.GONE, list.findViewById(R.id.loadingLayout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.nonetworkView).getVisibility());
	}

	@Test
	public void anAnswerWithoutCategoriesShowsRetryAndIsNotCached() throws Exception {
		// Port 0 takes any free port.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", ex -> {
			// Code 0, not the 1 that NetTaskHelper.isValid requires.
			byte[] body = "{\"code\":0}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		failing.start();
		try {
			// Changes only the JVM's HTTP proxy port, for requests made after this line.
			System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
			ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
			home.findViewById(R.id.bottombar_classify).performClick();
			TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragCategory);
			View retry = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.nonetworkView);
			TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
			// Nothing is cached for the failed answer.
			assertNull(CacheManager.getInstance().load(new FetchCategoryTask().getRequestUrl(), body -> true));
		} finally {
			failing.stop(0);
			// Restores the shared server as proxy so later tests get their normal answers.
			TestSupport.server().useAsProxy();
		}
	}
}
