/*
 * Starts the app against the local server replacement, builds the home activity, and then prints a
 * text picture of its title bar, bottom tabs and recommend area. Before printing it waits up to
 * ten seconds for the recommend grid to fill or the no-network view to appear. A timeout is
 * swallowed, so whatever is on screen then gets printed. The helpers turn views into words: a
 * hidden view becomes a dash, a group whose first child is an image becomes its drawable's
 * resource name, and any other view becomes its text or class name.
 */
package co.soltanor.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.home.FragRecommend;

import java.lang.reflect.Field;

import com.huewu.pla.lib.MultiColumnListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start (README): runs the app under Robolectric against the market server replacement and
 * prints what Home shows. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		TestSupport.startApp();
		System.out.println("market server replacement on 127.0.0.1:" + TestSupport.server().getPort());
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		MultiColumnListView grid = home.findViewById(R.id.mygridview);
		try {
			// Either a non-empty adapter or a visible no-network view ends the wait early. &&
			// binds tighter than ||, so the null check guards only the adapter part.
			TestSupport.waitFor(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty()
					|| home.findViewById(R.id.nonetworkView).getVisibility() == View.VISIBLE);
		} catch (AssertionError stillLoading) {
			// printed as it stands
		}
		StringBuilder out = new StringBuilder("== Home ==\n");
		out.append("title bar: [").append(shown(home, R.id.titlebar_left)).append("] ")
				.append(shown(home, R.id.search_layout)).append(" [").append(shown(home, R.id.titlebar_right)).append("]\n");
		out.append("bottom tabs:");
		for (int id : new int[] {R.id.bottombar_recommend, R.id.bottombar_great, R.id.bottombar_classify}) {
			View tab = home.findViewById(id);
			// The selected tab is wrapped in square brackets.
			out.append(' ').append(tab.isSelected() ? "[" + text(tab) + "]" : text(tab));
		}
		out.append("\nrecommend area: ");
		if (home.findViewById(R.id.nonetworkView).getVisibility() == View.VISIBLE) {
			out.append(text(home.findViewById(R.id.nonetworkView)));
		} else if (home.findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE) {
			out.append(text(home.findViewById(R.id.loadingLayout)));
		} else {
			// Reached only when neither the no-network view nor the loading view is visible, so
			// the items are read as loaded.
			ListAdapter adapter = itemsOf(home);
			out.append(adapter.getCount()).append(" items");
			for (int i = 0; i < adapter.getCount(); i++) {
				LockBean lock = (LockBean) adapter.getItem(i);
				out.append("\n  ").append(lock._id).append(' ').append(lock._name);
			}
		}
		System.out.println(out);
	}

	/** The grid's own adapter (the two-column list wraps it into rows). */
	private static ListAdapter itemsOf(ActHome home) {
		try {
			// mAdapter is a private field of FragRecommend, so it is read by reflection. A missing
			// field becomes an AssertionError.
			Field field = FragRecommend.class.getDeclaredField("mAdapter");
			field.setAccessible(true);
			return (ListAdapter) field.get(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String shown(ActHome home, int id) {
		View v = home.findViewById(id);
		if (v.getVisibility() != View.VISIBLE) {
			return "-";
		}
		// Only the first child of a non-empty group is described. A title bar button holding an
		// icon prints as icon plus the drawable's entry name.
		if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
			View child = ((ViewGroup) v).getChildAt(0);
			if (child instanceof ImageView) {
				int res = Shadows.shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId();
				return "icon " + home.getResources().getResourceEntryName(res);
			}
			return text(child);
		}
		return text(v);
	}

	private static String text(View v) {
		return v instanceof TextView ? ((TextView) v).getText().toString() : v.getClass().getSimpleName();
	}
}
