/*
 * Checks under Robolectric what the home screen shows once built and which labels the title bar
 * shows on five screens. Each test starts from TestSupport.startApp, so singletons are cleared and
 * the application's onCreate runs again before any activity is built. The words helper turns a
 * screen's title bar into one string that each assertion compares.
 */
package co.soltanor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.soltanor.market.ui.category.ActCategoryList;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.ui.home.ActDownloadManage;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.home.FragRecommend;
import co.soltanor.market.ui.search.ActSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		TestSupport.startApp();
	}

	@Test
	public void homeStartsWithBarsAndRecommend() {
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		// A condition that is already true still idles the main looper once, so posted work such
		// as a fragment commit runs before the checks below.
		TestSupport.waitFor(() -> true);
		assertEquals(View.VISIBLE, home.findViewById(R.id.titlebar).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottombar).getVisibility());
		assertTrue(home.findViewById(R.id.bottombar_recommend).isSelected());
		assertFalse(home.findViewById(R.id.bottombar_great).isSelected());
		assertFalse(home.findViewById(R.id.bottombar_classify).isSelected());
		// The recommend tab being selected and FragRecommend filling the container are checked
		// together, so they must stay in step.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragRecommend);
		assertEquals(View.VISIBLE, home.findViewById(R.id.search_layout).getVisibility());
	}

	/** The words the title bar's buttons show, left to right. */
	private static String words(Activity act) {
		// Only labels that are shown, meaning the view and every ancestor are visible, are joined,
		// with a bar between them. On the home screen the middle label is hidden, which gives two
		// words.
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.titlebar_left_txt, R.id.search_search_txt, R.id.titlebar_right_txt }) {
			TextView word = act.findViewById(id);
			if (word.isShown())
				shown.append(shown.length() == 0 ? "" : "|").append(word.getText());
		}
		return shown.toString();
	}

	@Test
	public void titleBarButtonsNameWhatATapDoes() {
		assertEquals("更多|下载管理", words(Robolectric.buildActivity(ActHome.class).setup().get()));
		// The detail screen gets a long extra_id and the category list an int extra_typeid. Each
		// expected string belongs to the screen built from that intent.
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), ActDetail.class).putExtra("extra_id", 103L);
		assertEquals("返回|分享", words(Robolectric.buildActivity(ActDetail.class, detail).setup().get()));
		// Only the left label is shown here, so the result has no bar.
		assertEquals("返回", words(Robolectric.buildActivity(ActDownloadManage.class).setup().get()));
		assertEquals("返回|搜索|下载管理", words(Robolectric.buildActivity(ActSearch.class).setup().get()));
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ActCategoryList.class).putExtra("extra_typeid", 2);
		assertEquals("返回|下载管理", words(Robolectric.buildActivity(ActCategoryList.class, list).setup().get()));
	}
}
