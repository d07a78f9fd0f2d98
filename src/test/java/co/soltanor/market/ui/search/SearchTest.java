/*
 * Robolectric tests of the search screen ActSearch, which swaps its R.id.main_search container
 * between the history page FragSearch and the result page FragSearchResult. Tests reach the screen
 * by tapping a title bar in another activity or through ActSearch.show. They type into the field,
 * press Enter or tap a search control, and step back with the back key. Results come from the test
 * server held by TestSupport, whose request log asked checks for paging. History is kept by the
 * HistoryHelper singleton and must survive reopening the screen and TestSupport.restart(); the
 * last test calls HistoryHelper directly.
 */
package co.soltanor.market.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.TestSupport;
import co.soltanor.market.ui.category.ActCategoryList;
import co.soltanor.market.ui.home.ActHome;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		TestSupport.startApp();
	}

	/** Taps the view and builds the activity it started. */
	private static ActSearch tapToSearch(Activity from, int viewId) {
		// The tap must start ActSearch itself. The intent it produced then builds the activity, so
		// extras set by the caller reach it.
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(ActSearch.class.getName(), next.getComponent().getClassName());
		return settle(Robolectric.buildActivity(ActSearch.class, next).setup().get());
	}

	private static ActSearch openSearch() {
		return tapToSearch(Robolectric.buildActivity(ActHome.class).setup().get(), R.id.search_layout);
	}

	private static ActSearch settle(ActSearch act) {
		// A condition that holds at once makes this a single pass of TestSupport.waitFor. That
		// pass lets work queued by the last step run before the test looks at the screen.
		TestSupport.waitFor(() -> true);
		return act;
	}

	private static Fragment page(ActSearch act) {
		// The fragment in the container tells whether history or results are showing.
		return act.getSupportFragmentManager().findFragmentById(R.id.main_search);
	}

	private static EditText field(ActSearch act) {
		return (EditText) act.findViewById(R.id.search_txt);
	}

	private static void type(ActSearch act, String text) {
		field(act).setText(text);
	}

	private static void pressEnter(ActSearch act) {
		// Enter is dispatched to the field itself, so it reaches the field's own key handling
		// rather than the activity's.
		field(act).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle(act);
	}

	private static void back(ActSearch act) {
		// onKeyDown is called directly, so the activity's override decides between going back to
		// history and finishing.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(act);
	}

	private static boolean shown(Activity act, int id) {
		View v = act.findViewById(id);
		// A view missing from the current page's layout gives null. isShown also needs every
		// parent to be visible, so a view on a page that is not showing counts as not shown.
		return v != null && v.isShown();
	}

	/** Waits for the first answer: the count line or the no-data label. */
	private static void waitResults(ActSearch act) {
		// Either view ends the wait, so a search with no results does not hang it.
		TestSupport.waitFor(() -> shown(act, R.id.txt_search_result) || shown(act, R.id.loading_error_no_data));
	}

	private static GridView grid(ActSearch act) {
		return (GridView) act.findViewById(R.id.gridView_SearchResultPage);
	}

	private static String[] tags(ActSearch act) {
		GridView g = (GridView) act.findViewById(R.id.grid_search_history);
		// A grid with no adapter yet has shown no history and gives an empty array.
		String[] tags = new String[g.getAdapter() == null ? 0 : g.getAdapter().getCount()];
		for (int i = 0; i < tags.length; i++) {
			tags[i] = (String) g.getAdapter().getItem(i);
		}
		return tags;
	}

	/** Whether the server was asked for this page of this keyword (decoded as sent). */
	private static boolean asked(int page, String keyword) {
		// Requests are logged without the scheme and with the keyword decoded. The query must end
		// with this page number, a page size of 10 and the keyword, in that order.
		return TestSupport.server().requests().stream().anyMatch(r -> r.startsWith("api.lockstore.example/data/live/lockdata/s?")
				&& r.endsWith("&p=" + page + "&pagesize=10&keyword=" + keyword));
	}

	@Test
	public void titleBarOpensHistoryPage() {
		ActSearch act = openSearch();
		assertTrue(page(act) instanceof FragSearch);
		// A fresh history page shows its empty view and has no tags.
		assertTrue(shown(act, R.id.empty));
		assertEquals(0, tags(act).length);

		// The field itself, and the category list's title bar, open it too.
		assertTrue(page(tapToSearch(Robolectric.buildActivity(ActHome.class).setup().get(), R.id.search_txt)) instanceof FragSearch);
		// The category list is opened with an "extra_typeid"; its title bar must also lead to
		// ActSearch.
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ActCategoryList.class).putExtra("extra_typeid", 2);
		tapToSearch(Robolectric.buildActivity(ActCategoryList.class, list).setup().get(), R.id.search_layout);
	}

	@Test
	public void searchShowsCountGridAndPages() {
		ActSearch act = openSearch();
		type(act, "星空");
		pressEnter(act);
		assertTrue(page(act) instanceof FragSearchResult);
		waitResults(act);
		assertEquals("星空", ((TextView) act.findViewById(R.id.search_result_txt)).getText().toString());
		TextView count = (TextView) act.findViewById(R.id.txt_search_result);
		// For 星空 the server has 12 results. The number sits in the sentence as the one coloured
		// span, in txtIndicatorColor, and the first page holds 10 items.
		assertEquals("共找到12个相关结果", count.getText().toString());
		Spanned styled = (Spanned) count.getText();
		ForegroundColorSpan span = styled.getSpans(0, styled.length(), ForegroundColorSpan.class)[0];
		assertEquals("12", styled.subSequence(styled.getSpanStart(span), styled.getSpanEnd(span)).toString());
		assertEquals(act.getResources().getColor(R.color.txtIndicatorColor), span.getForegroundColor());
		assertEquals(10, grid(act).getAdapter().getCount());

		// Reaching the bottom of the grid loads the second and last page.
		grid(act).setSelection(9);
		// Selecting item 9, the last of the first 10, counts as reaching the bottom. Page 2 then
		// adds the remaining 2, for 12 in all, and the server must have been asked for p=2.
		TestSupport.waitFor(() -> grid(act).getAdapter().getCount() == 12);
		assertTrue(asked(2, "星空"));
	}

	@Test
	public void searchIconHidesKeyboardAndRefusesBlank() {
		ActSearch act = openSearch();
		type(act, "   ");
		// Three spaces are refused like an empty field: a toast asks for input and the page stays
		// on history.
		act.findViewById(R.id.search_search_img).performClick();
		settle(act);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertTrue(page(act) instanceof FragSearch);
		type(act, "");
		pressEnter(act);
		// Enter on an empty field also stays on history but adds no second toast, so only one was
		// shown in all.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(page(act) instanceof FragSearch);

		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field(act), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		type(act, "星空下的城堡");
		act.findViewById(R.id.search_search_txt).performClick();
		// The tap hides the soft keyboard at once, before the result page is settled.
		assertFalse(shadowOf(imm).isSoftInputVisible());
		settle(act);
		waitResults(act);
		// The six-character keyword is shown cut to its first four characters plus "...". With no
		// results, the no-data label replaces the count line.
		assertEquals("星空下的...", ((TextView) act.findViewById(R.id.search_result_txt)).getText().toString());
		assertTrue(shown(act, R.id.loading_error_no_data));
		assertFalse(shown(act, R.id.txt_search_result));
	}

	@Test
	public void historyKeepsNewestFirstAcrossReopenAndRestart() {
		ActSearch act = openSearch();
		// Searching 星空, 熊 and then 星空 again moves the repeat to the front instead of adding it
		// twice, giving 星空 then 熊.
		for (String k : new String[] {"星空", "熊", "星空"}) {
			type(act, k);
			pressEnter(act);
			waitResults(act);
			back(act);
		}
		assertTrue(page(act) instanceof FragSearch);
		assertEquals(Arrays.asList("星空", "熊"), Arrays.asList(tags(act)));
		assertFalse(shown(act, R.id.empty));
		// Back from the history page finishes the activity, while back from results only returns
		// to history.
		back(act);
		assertTrue(act.isFinishing());

		// The history is read from a new screen and again after a restart, so it must be stored,
		// not only held by the open page.
		assertEquals(Arrays.asList("星空", "熊"), Arrays.asList(tags(openSearch())));
		TestSupport.restart();
		assertEquals(Arrays.asList("星空", "熊"), Arrays.asList(tags(openSearch())));
	}

	@Test
	public void tagSearchesAndCleanAsksFirst() {
		ActSearch act = openSearch();
		type(act, "熊");
		pressEnter(act);
		back(act);
		GridView history = (GridView) act.findViewById(R.id.grid_search_history);
		// Tapping a tag puts its word in the field and runs the search, which for 熊 finds 2
		// results.
		history.getChildAt(0).performClick();
		settle(act);
		assertEquals("熊", field(act).getText().toString());
		waitResults(act);
		assertEquals("共找到2个相关结果", ((TextView) act.findViewById(R.id.txt_search_result)).getText().toString());
		back(act);

		// The clean button asks first; cancel closes the dialog and leaves the history in
		// HistoryHelper.
		act.findViewById(R.id.btn_clean_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.txt_dialog_delete_search_history),
				((TextView) dialog.findViewById(R.id.basic_dialog_content_txt)).getText().toString());
		dialog.findViewById(R.id.basic_dialog_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("熊"), HistoryHelper.getInstance().getSearchHistoryStrings());

		act.findViewById(R.id.btn_clean_cache).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Confirm empties both the shown grid and the stored history, so a new screen opens empty
		// too.
		dialog.findViewById(R.id.basic_dialog_confirm_btn).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(shown(act, R.id.empty));
		assertEquals(0, tags(act).length);
		assertEquals(0, tags(openSearch()).length);
	}

	@Test
	public void backStepsToClearedHistoryButClosesDirectResults() {
		ActSearch act = openSearch();
		type(act, "熊");
		pressEnter(act);
		back(act);
		assertFalse(act.isFinishing());
		assertTrue(page(act) instanceof FragSearch);
		// Back from results that began on the history page returns to history with the field
		// cleared.
		assertEquals("", field(act).getText().toString());

		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		// ActSearch.show opens straight on the results with the keyword already in the field. Back
		// then closes the activity rather than showing history.
		ActSearch.show(home, "熊");
		ActSearch direct = settle(Robolectric.buildActivity(ActSearch.class, shadowOf(home).getNextStartedActivity()).setup().get());
		assertTrue(page(direct) instanceof FragSearchResult);
		assertEquals("熊", field(direct).getText().toString());
		back(direct);
		assertTrue(direct.isFinishing());
	}

	@Test
	public void historyPutsNewestFirstWithoutDuplicates() {
		HistoryHelper h = HistoryHelper.getInstance();
		// The empty string is ignored and a repeated keyword moves to the front: a, b, "", c, a
		// gives a, c, b.
		h.cacheSearchHistory("a");
		h.cacheSearchHistory("b");
		h.cacheSearchHistory("");
		h.cacheSearchHistory("c");
		h.cacheSearchHistory("a");
		assertEquals(Arrays.asList("a", "c", "b"), h.getSearchHistoryStrings());
		h.cleanSearchCache();
		assertTrue(h.getSearchHistoryStrings().isEmpty());
	}
}
