package co.soltanor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.home.FragRecommend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		TestSupport.startApp();
	}

	@Test
	public void homeStartsWithBarsAndRecommend() {
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		TestSupport.waitFor(() -> true);
		assertEquals(View.VISIBLE, home.findViewById(R.id.titlebar).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottombar).getVisibility());
		assertTrue(home.findViewById(R.id.bottombar_recommend).isSelected());
		assertFalse(home.findViewById(R.id.bottombar_great).isSelected());
		assertFalse(home.findViewById(R.id.bottombar_classify).isSelected());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragRecommend);
		assertEquals(View.VISIBLE, home.findViewById(R.id.search_layout).getVisibility());
	}
}
