/*
 * Runs the home screen's recommend, great and category tabs against the test server, counting its
 * requests to see when a list fetches. Each test starts the app, notes how many requests the
 * server has seen, builds ActHome and reads the fragment in the container. Grids are ListViews of
 * two-item rows that bind rows only once measured and laid out, which showRowOf forces. Pointing
 * the HTTP proxy at a just-closed port makes fetches fail until useAsProxy is called again.
 */
package co.soltanor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.category.FragCategory;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.home.FragGreat;
import co.soltanor.market.ui.home.FragRecommend;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home lists against the market server replacement: recommend, great, tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	private ActHome home;
	/**
	 * Counts the server requests already recorded before this test, so that count ignores those of
	 * earlier tests.
	 */
	private int seen;

	@Before
	public void setUp() {
		TestSupport.startApp();
		seen = TestSupport.server().requests().size();
	}

	private void startHome() {
		home = Robolectric.buildActivity(ActHome.class).setup().get();
	}

	private Fragment shownFragment() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	private View view(int id) {
		return shownFragment().getView().findViewById(id);
	}

	/** The grid's rows once loaded (two items a row), waiting for at least minRows. */
	private ListView grid(int minRows) {
		ListView grid = (ListView) view(R.id.mygridview);
		// The adapter is set and filled only after the fetch returns, so the grid is polled until
		// it has enough rows.
		TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= minRows);
		return grid;
	}

	/** Scrolls the grid so the row holding item position shows: the list binds that row's items. */
	static ViewGroup showRowOf(ListView grid, int position) {
		// There are two items a row, so item 8 is in row 4.
		grid.setSelection(position / 2);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Without a measure and layout at a fixed 480 by 800, the list makes no child views and
		// binds no rows.
		grid.layout(0, 0, 480, 800);
		// Child views start at the first visible row, so row 4 with row 3 first visible is child
		// 1.
		return (ViewGroup) grid.getChildAt(position / 2 - grid.getFirstVisiblePosition());
	}

	/** How often the app asked for this in this test. */
	private int count(String request) {
		int n = 0;
		List<String> asked = TestSupport.server().requests();
		for (String r : asked.subList(seen, asked.size())) {
			// Matches by prefix, so requests with query strings after the path still count.
			n += r.startsWith(request) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void recommendShowsNewestAndTapOpensDetail() {
		startHome();
		ListView grid = grid(1);
		assertEquals(15, grid.getAdapter().getCount());
		ViewGroup row = showRowOf(grid, 0);
		assertEquals(130L, ((LockBean) grid.getAdapter().getItem(0))._id);
		// Only the first cell of the first row carries the section title.
		assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.item_Other_view_title_view).getVisibility());
		assertEquals("最新", ((TextView) row.getChildAt(0).findViewById(R.id.item_other_view_title)).getText().toString());
		assertEquals(View.GONE, row.getChildAt(1).findViewById(R.id.item_Other_view_title_view).getVisibility());
		assertEquals(View.GONE, view(R.id.loadingLayout).getVisibility());

		row.getChildAt(1).findViewById(R.id.img).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ActDetail.class.getName(), detail.getComponent().getClassName());
		// The second cell of row 0 holds the item with id 129.
		assertEquals(129L, detail.getLongExtra("extra_id", 0));
	}

	@Test
	public void serverDownShowsNoNetworkAndTapFetchesAgain() throws Exception {
		int dead;
		try (ServerSocket free = new ServerSocket(0)) {
			// Closing the socket leaves a port that nothing listens on, so fetches through that
			// proxy fail.
			dead = free.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(dead));
		startHome();
		TestSupport.waitFor(() -> view(R.id.nonetworkView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(R.id.loadingLayout).getVisibility());
		TestSupport.server().useAsProxy();
		// Tapping the no-network view fetches again, now through the working proxy.
		view(R.id.nonetworkView).performClick();
		assertEquals(15, grid(1).getAdapter().getCount());
		assertEquals(View.GONE, view(R.id.nonetworkView).getVisibility());

		// The dead port is set again, so the category tab also starts in its no-network state.
		System.setProperty("http.proxyPort", String.valueOf(dead));
		home.findViewById(R.id.bottombar_classify).performClick();
		TestSupport.waitFor(() -> shownFragment() instanceof FragCategory
				&& view(R.id.nonetworkView).getVisibility() == View.VISIBLE);
		TestSupport.server().useAsProxy();
		view(R.id.nonetworkView).performClick();
		GridView types = (GridView) view(R.id.category_grid);
		TestSupport.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
		assertEquals(View.GONE, view(R.id.nonetworkView).getVisibility());
	}

	@Test
	public void greatPagesUntilTheLastPage() {
		startHome();
		home.findViewById(R.id.bottombar_great).performClick();
		TestSupport.waitFor(() -> shownFragment() instanceof FragGreat);
		ListView grid = grid(1);
		assertEquals(5, grid.getAdapter().getCount());
		// Opening the tab fetched once and shows 5 rows.
		assertEquals(1, count("api.lockstore.example/data/live/lockdata/randlist"));
		ViewGroup first = showRowOf(grid, 0);
		assertEquals("精品", ((TextView) first.getChildAt(0).findViewById(R.id.item_other_view_title)).getText().toString());

		showRowOf(grid, 8); // second-to-last of page 1
		// Reaching row 4 fetches another page, so the grid grows to 10 rows.
		assertEquals(10, grid(10).getAdapter().getCount());
		showRowOf(grid, 18);
		// Row 9 brings a third page of only 2 rows, for 12 in all and three requests.
		assertEquals(12, grid(12).getAdapter().getCount());
		assertEquals(3, count("api.lockstore.example/data/live/lockdata/randlist"));
		assertEquals(View.GONE, view(R.id.loadingButtonView).getVisibility());

		showRowOf(grid, 22); // second-to-last of the last page
		TestSupport.waitFor(() -> true);
		// Reaching the last row of the short page asks for nothing more.
		assertEquals(3, count("api.lockstore.example/data/live/lockdata/randlist"));
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(View.GONE, view(R.id.loadingButtonView).getVisibility());
	}

	@Test
	public void tabsSwitchBackAndForth() {
		startHome();
		View recommend = home.findViewById(R.id.bottombar_recommend);
		View great = home.findViewById(R.id.bottombar_great);
		View classify = home.findViewById(R.id.bottombar_classify);
		Fragment first = shownFragment();
		recommend.performClick();
		TestSupport.waitFor(() -> true);
		// Tapping the tab that is already shown keeps the same fragment.
		assertSame(first, shownFragment());

		great.performClick();
		TestSupport.waitFor(() -> shownFragment() instanceof FragGreat);
		Fragment greatFrag = shownFragment();
		grid(1);
		assertTrue(great.isSelected());
		assertFalse(recommend.isSelected());
		great.performClick();
		TestSupport.waitFor(() -> true);
		assertSame(greatFrag, shownFragment());
		// Tapping great again does not fetch again.
		assertEquals(1, count("api.lockstore.example/data/live/lockdata/randlist"));

		classify.performClick();
		TestSupport.waitFor(() -> shownFragment() instanceof FragCategory);
		assertTrue(classify.isSelected());
		assertFalse(great.isSelected());
		recommend.performClick();
		TestSupport.waitFor(() -> shownFragment() instanceof FragRecommend);
		assertTrue(recommend.isSelected());
		assertFalse(classify.isSelected());
		// Switching back to recommend shows its 15 rows again.
		assertEquals(15, grid(1).getAdapter().getCount());
	}
}
