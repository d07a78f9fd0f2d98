/*
 * Robolectric tests of the item detail screen ActDetail, run against the test server that
 * TestSupport sets up as the HTTP proxy. Each test opens the screen with an intent carrying
 * "extra_id" and usually waits until the loading layout is gone. It then checks one of these: the
 * title, the retry layout, the placeholder image, the collect button, the share intent, the back
 * transition or the bitmaps. Waiting goes through waitFor, which advances the main looper's clock
 * on each check so that delayed posts run. Two tests change JVM-wide proxy properties, and
 * tearDown puts both back after every test.
 */
package co.soltanor.market.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.soltanor.market.R;
import co.soltanor.market.TestSupport;
import co.soltanor.market.db.collection.CollectionManagerFactory;
import co.soltanor.market.global.PathSetting;
import co.soltanor.market.ui.home.ActDownloadManage;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void setUp() {
		TestSupport.startApp();
	}

	@After
	public void tearDown() {
		// holdImages sets this property, and the retry test points http.proxyPort at a dead port.
		// Both are system-wide, so unless the list is cleared and the proxy pointed back at the
		// server, a later test would load no images or reach no server.
		System.clearProperty("http.nonProxyHosts");
		TestSupport.server().useAsProxy();
	}

	/**
	 * Runs the activity through setup() but does not wait for its network load, so a caller can
	 * act before the data arrives, as the collect test does.
	 */
	static ActDetail open(long id) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ActDetail.class).putExtra("extra_id", id);
		return Robolectric.buildActivity(ActDetail.class, it).setup().get();
	}

	/** Waits on the main looper, letting its clock run so that delayed posts come due. */
	static void waitFor(BooleanSupplier condition) {
		TestSupport.waitFor(() -> {
			// Moving the clock 300 ms per check lets posts the screen delayed, such as animation
			// ends, fall due; idling without moving the clock would leave them queued.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return condition.getAsBoolean();
		});
	}

	static ActDetail openLoaded(long id) {
		ActDetail act = open(id);
		// The loading layout goes away whether the load succeeded or failed, so this also returns
		// for an unknown id or an unreachable server, with the retry layout showing.
		waitFor(() -> act.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		return act;
	}

	/** Image addresses are not reached through the server: images stay unloaded. */
	static void holdImages() {
		// The image addresses are on download.example, as the share text below shows. Listing that
		// host as not proxied sends those requests past the test server, so the placeholders
		// remain.
		System.setProperty("http.nonProxyHosts", "download.example");
	}

	static String title(ActDetail act) {
		return ((TextView) act.findViewById(R.id.titlebar_title_txt)).getText().toString();
	}

	static long asked(String param) {
		// Counts every recorded request whose text contains param, so a rise in the count shows
		// that a new request was sent.
		return TestSupport.server().requests().stream().filter(r -> r.contains(param)).count();
	}

	static int resId(android.graphics.drawable.Drawable d) {
		// The resource id a drawable was built from lets a test tell the placeholder resource
		// apart from a downloaded image.
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void loadsDetailWithPlaceholderTitleAndButton() {
		// With images held, the main image keeps the m_shortcut_bg placeholder, and the download
		// button shows its normal, not-yet-downloaded state.
		holdImages();
		ActDetail act = openLoaded(105);
		assertEquals("星空蓝调", title(act));
		assertEquals(View.GONE, act.findViewById(R.id.layout_nonet).getVisibility());
		assertEquals(R.drawable.m_shortcut_bg, resId(((ImageView) act.findViewById(R.id.imgview)).getDrawable()));
		assertEquals(View.VISIBLE, act.findViewById(R.id.download_progressbar_before).getVisibility());
		assertEquals(act.getString(R.string.download_state_normal),
				((TextView) act.findViewById(R.id.download_txt)).getText().toString());
	}

	@Test
	public void unknownIdOrServerDownShowsRetryThatLoadsAgain() throws Exception {
		ActDetail unknown = openLoaded(999);
		View nonet = unknown.findViewById(R.id.layout_nonet);
		assertEquals(View.VISIBLE, nonet.getVisibility());
		// The count taken before the retry click makes the wait below end on a fresh request
		// rather than on the state left by the first load.
		long asked = asked("lockid=999");
		nonet.performClick();
		waitFor(() -> asked("lockid=999") > asked && unknown.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, nonet.getVisibility());

		// Port 0 makes the socket take a free port, and closing it leaves nothing listening there.
		// Every proxied request for id 102 then fails until useAsProxy restores the server.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
		ActDetail act = openLoaded(102);
		assertEquals(View.VISIBLE, act.findViewById(R.id.layout_nonet).getVisibility());
		TestSupport.server().useAsProxy();
		act.findViewById(R.id.layout_nonet).performClick();
		waitFor(() -> "星空之夜".equals(title(act)));
		assertEquals(View.GONE, act.findViewById(R.id.layout_nonet).getVisibility());
	}

	@Test
	public void tappingImageTogglesBars() {
		ActDetail act = openLoaded(101);
		View img = act.findViewById(R.id.imgview);
		// Both bars are hidden at once on the click, while the title bar gets an animation; a
		// second tap shows both again.
		img.performClick();
		assertNotNull(act.findViewById(R.id.titlebar).getAnimation());
		assertEquals(View.GONE, act.findViewById(R.id.titlebar).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.actdetail_bottom).getVisibility());
		img.performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.titlebar).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.actdetail_bottom).getVisibility());
	}

	@Test
	public void collectTogglesAndIsKeptForTheCollectionsTab() {
		// Clicking collect before the data has arrived shows the failure toast instead of storing
		// anything.
		ActDetail early = open(103);
		early.findViewById(R.id.actdetail_collect).performClick();
		assertEquals("操作失败!", ShadowToast.getTextOfLatestToast());

		ActDetail act = openLoaded(103);
		View icon = act.findViewById(R.id.actdetail_collect_imagebtn);
		// The icon and the surrounding collect layout toggle the same state. The first click
		// stores item 103 with its name and the second removes it; the third click below stores it
		// again, so the collection is there after the restart.
		icon.performClick();
		assertEquals("小熊滑动", CollectionManagerFactory.getInstance(act).selectCollectById(103)._name);
		assertEquals(R.drawable.m_detail_collect_selector, resId(icon.getBackground()));
		act.findViewById(R.id.actdetail_collect).performClick();
		assertNull(CollectionManagerFactory.getInstance(act).selectCollectById(103));
		assertEquals(R.drawable.m_detail_nocollect_selector, resId(icon.getBackground()));
		icon.performClick();

		TestSupport.restart();
		assertEquals(R.drawable.m_detail_collect_selector,
				resId(openLoaded(103).findViewById(R.id.actdetail_collect_imagebtn).getBackground()));
		ActDownloadManage manage = Robolectric.buildActivity(ActDownloadManage.class).setup().get();
		((ViewGroup) ((ViewGroup) manage.findViewById(R.id.viewpagerid)).getChildAt(0)).getChildAt(2).performClick();
		GridView grid = manage.findViewById(R.id.collectionPic_gv);
		// Both the adapter count and the laid-out child count are awaited, since getChildAt(0)
		// needs the row to exist as a view.
		waitFor(() -> grid.getCount() == 1 && grid.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.collection_img_user).performClick();
		Intent it = shadowOf(manage).getNextStartedActivity();
		assertEquals(ActDetail.class.getName(), it.getComponent().getClassName());
		ActDetail again = Robolectric.buildActivity(ActDetail.class, it).setup().get();
		waitFor(() -> "小熊滑动".equals(title(again)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files as a phone does: no file, no bitmap
	public void shareSendsThumbnailWhenCachedElseText() {
		ActDetail act = openLoaded(106);
		ImageView img = act.findViewById(R.id.imgview);
		// Once the main image is no longer the placeholder, the picture for 106 has been
		// downloaded, so a cached thumbnail is there to share.
		waitFor(() -> resId(img.getDrawable()) != R.drawable.m_shortcut_bg);
		act.findViewById(R.id.titlebar_right).performClick();
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("萌猫解锁") && text.contains("http://download.example/apps/lock/ld3106.apk"));
		File thumb = new File(PathSetting.THUMB_DIR + "106.jpg");
		// The stream extra is the file Uri of the cached thumbnail. With images held for 107 there
		// is no file, so the share falls back to a text/plain intent without a stream.
		assertEquals(Uri.fromFile(thumb), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(thumb.length() > 0);

		holdImages();
		ActDetail other = openLoaded(107);
		other.findViewById(R.id.titlebar_right).performClick();
		send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("黑色质感"));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backClosesWithSlide() {
		ActDetail act = openLoaded(101);
		// Back is sent through dispatchKeyEvent, so the activity's own key handling must finish it
		// and set the slide-in-left and slide-out-right transition.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());
		assertEquals(R.anim.slide_in_left, shadowOf(act).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadowOf(act).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void closingOneDetailLeavesTheImagesOfAnotherStillOpen() {
		holdImages(); // the placeholder stays on the main image
		ActDetail first = openLoaded(101);
		// This fails if finishing the second screen recycles a bitmap that the first still draws
		// in either view, as can happen when both show the same resource.
		openLoaded(102).finish();
		for (int id : new int[] { R.id.download_img, R.id.imgview }) {
			ImageView img = first.findViewById(id);
			assertFalse(((BitmapDrawable) img.getDrawable()).getBitmap().isRecycled());
		}
	}
}
