/*
 * Checks the sliding menu on the home activity. The left title button toggles it, the back key
 * opens it and a second quick press exits, and its list is filled from assets and then from the
 * server's config. Each row's button walks a download through its labels. setUp only builds the
 * controller, so each test drives the lifecycle as far as it needs. The appearance of config.xml
 * in the files dir marks that the server config was saved.
 */
package co.soltanor.market.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.download.model.DownloadBean;
import app.download.task.DownloadListener;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.TestSupport;
import co.soltanor.market.model.config.MenuModel;
import co.soltanor.market.ui.discover.FragDiscover;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.search.ActSearch;

import com.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverMenuTest {

	private ActivityController<ActHome> c;
	private ActHome home;
	private File conf;

	@Before
	public void setUp() {
		TestSupport.startApp();
		c = Robolectric.buildActivity(ActHome.class);
		home = c.get();
		conf = new File(home.getFilesDir(), "config.xml");
	}

	private SlidingMenu menu() {
		// The sliding menu is the first child of the content view, and the search screen is
		// checked at that same spot.
		return (SlidingMenu) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
	}

	private ListView list() {
		return (ListView) home.findViewById(R.id.ad_listview);
	}

	private String title(int i) {
		return ((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.discover_title_user)).getText().toString();
	}

	private TextView openMenuAtFirstButton() {
		home.findViewById(R.id.titlebar_left).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its rows
		return (TextView) list().getChildAt(0).findViewById(R.id.discover_down_user);
	}

	@Test
	public void leftButtonTogglesMenuOnHomeAndGoesBackElsewhere() {
		c.setup();
		assertFalse(menu().isMenuShowing());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("frag_discover") instanceof FragDiscover);
		openMenuAtFirstButton();
		assertTrue(menu().isMenuShowing());
		assertTrue(list().isShown());
		home.findViewById(R.id.titlebar_left).performClick();
		assertFalse(menu().isMenuShowing());

		ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
		assertFalse(((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0) instanceof SlidingMenu);
		search.findViewById(R.id.titlebar_left).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void listComesFromAssetsThenFromServerConfig() {
		c.create(); // the menu's list is filled here, while the config is fetched
		// The three bundled entries are in place before any server answer arrives.
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("时钟锁屏", title(0));
		assertEquals("手电筒", title(2));
		c.start().resume();
		TestSupport.waitFor(conf::exists);
		// The saved config is taken on the next resume, so pausing and resuming swaps in the
		// server's three entries.
		c.pause().resume();
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("天气预报", title(0));
		assertEquals("准时闹钟", title(2));
	}

	@Test
	public void rowButtonCountsClickThenDownloadsPausesContinuesInstallsOpens() throws Exception {
		c.setup();
		TestSupport.waitFor(conf::exists);
		c.pause().resume(); // the server's list, which stays
		TextView btn = openMenuAtFirstButton();
		MenuModel m = (MenuModel) list().getAdapter().getItem(0);
		String id = String.valueOf(m.getId());
		int clicks = TestSupport.server().adCount("/ad/clickstat", id);
		// The latch holds the download once its first bytes are in, so the button can be caught at
		// a percentage and paused. After go is counted down the loop ends at once.
		CountDownLatch go = new CountDownLatch(1);
		MyApplication.MY_SELF.getDownloadManager().addDownloadObserver(new DownloadListener() {
			public void onDownloading(DownloadBean b) { // holds the download at its first bytes
				while (b.downloadedSize > 0 && go.getCount() > 0) {
					Thread.yield();
				}
			}
			public void onStartDownload(DownloadBean b) {}
			public void onDownloadComplete(DownloadBean b) {}
			public void onDownloadPause(DownloadBean b) {}
			public void onDownloadFail(DownloadBean b) {}
			public void onDownloadCancel(DownloadBean b) {}
		});
		assertEquals("下载", btn.getText().toString());
		btn.performClick();
		// Matches a nonzero percentage such as 1% or 37%, but not 0%.
		TestSupport.waitFor(() -> btn.getText().toString().matches("[1-9]\\d*%"));
		btn.performClick(); // pause
		// The latch is released only after the pause click, so the download cannot finish first.
		go.countDown();
		TestSupport.waitFor(() -> btn.getText().toString().equals("继续"));
		btn.performClick();
		TestSupport.waitFor(() -> btn.getText().toString().equals("安装"));
		// Start, pause and continue each add one click count for this ad id, three in all.
		TestSupport.waitFor(() -> TestSupport.server().adCount("/ad/clickstat", id) == clicks + 3);
		Intent install = shadowOf(home.getApplication()).getNextStartedActivity();
		// An install activity for the downloaded file was already started when the download
		// completed.
		assertEquals(Uri.fromFile(new File(m.getFilePath())), install.getData());
		// More than 200 KB on disk shows the continued download ran to the end rather than
		// stopping at its first bytes.
		assertTrue(new File(m.getFilePath()).length() > 200 * 1024);
		btn.performClick();
		assertTrue(install.filterEquals(shadowOf(home.getApplication()).getNextStartedActivity()));

		PackageInfo app = new PackageInfo();
		app.packageName = m.getPkg();
		// With the package installed and a launcher activity registered, the package manager can
		// give a launch intent, so after resume the row offers to open the app.
		shadowOf(home.getPackageManager()).installPackage(app);
		ComponentName main = new ComponentName(m.getPkg(), m.getPkg() + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);
		c.pause().resume();
		TestSupport.waitFor(() -> btn.getText().toString().equals("打开"));
		btn.performClick();
		assertEquals(main, shadowOf(home.getApplication()).getNextStartedActivity().getComponent());
	}

	@Test
	public void rowButtonNeedsNetworkAndSdCard() {
		c.setup();
		TextView btn = openMenuAtFirstButton();
		// With no active network the click gives the network toast. With the SD card then removed
		// it gives the SD card toast, and the label stays at its start state.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		btn.performClick();
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		btn.performClick();
		assertEquals("请检查是否插入sd卡", ShadowToast.getTextOfLatestToast());
		assertEquals("下载", btn.getText().toString());
	}

	@Test
	public void backOnHomeOpensMenuWarnsThenLeavesOnSecondPressWithinASecond() {
		c.setup();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertTrue(menu().isMenuShowing());
		assertEquals("再次点击返回按键将退出锁屏市场", ShadowToast.getTextOfLatestToast());
		// Waiting just over a second makes the next press count as a first press again, so it
		// warns once more instead of exiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		home.dispatchKeyEvent(back);
		assertTrue(menu().isMenuShowing());
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aMenuWithoutThisAppKeepsEveryEntryAndAReusedRowShowsItsOwnButton() throws Exception {
		// %1$s fills the title, icon, url and pkg from one letter, so item a has package
		// co.example.a.
		String item = "<item type=\"2\" title=\"%1$s\" sub=\"s\" icon=\"http://i/%1$s.png\">"
				+ "<url>http://d/%1$s.apk</url><pkg>co.example.%1$s</pkg></item>";
		String xml = "<data><for>co.example</for><menu>" + String.format(item, "a") + String.format(item, "b") + "</menu></data>";
		// The Base64 config is written before setup, so create reads these two items instead of
		// the assets.
		Files.write(conf.toPath(), Base64.encode(xml.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
		PackageInfo a = new PackageInfo();
		a.packageName = "co.example.a";
		shadowOf(home.getPackageManager()).installPackage(a);
		c.setup();
		assertEquals(2, list().getAdapter().getCount());
		View row = list().getAdapter().getView(0, null, list());
		TextView btn = row.findViewById(R.id.discover_down_user);
		assertEquals("打开", btn.getText().toString());
		// Row 0's view is passed back as convertView for row 1, and the same button must change to
		// row 1's label.
		list().getAdapter().getView(1, row, list());
		assertEquals("b", ((TextView) row.findViewById(R.id.discover_title_user)).getText().toString());
		assertEquals("下载", btn.getText().toString());
	}
}
