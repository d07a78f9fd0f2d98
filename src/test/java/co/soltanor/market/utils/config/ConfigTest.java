/*
 * Tests of the downloaded menu config. ConfigParser turns the menu XML into MenuModel items.
 * ConfigHelper decides whether the saved file at ConfigConstants.getNetworkConfigSavePath is a
 * usable config for this app and whether it is older than ConfigValidTime. ConfigManagerImpl
 * serves the menu from that file and, when the file is overdue, refreshes it from the server in
 * the background. Each test starts the app anew and works on that one file.
 */
package co.soltanor.market.utils.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import co.soltanor.market.MyApplication;
import co.soltanor.market.TestSupport;
import co.soltanor.market.global.PathSetting;
import co.soltanor.market.model.config.MenuModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	/**
	 * The menu and data elements are left open, so a test can close them or cut the text short.
	 * Titles, names and briefs are percent-encoded UTF-8, which the parser decodes, as the asserts
	 * show.
	 */
	private static final String ITEMS = "<data><for>co.example</for><menu>"
			+ "<item type=\"2\" title=\"%E5%A4%A9%E6%B0%94\" sub=\"s\" icon=\"http://i/w.png\">"
			+ "<url>http://d/w.apk</url><pkg>co.example.weather</pkg><name>%E5%A4%A9</name>"
			+ "<code>7</code></item>"
			+ "<item type=\"4\" title=\"n\" sub=\"s\" icon=\"http://i/n.png\">"
			+ "<url>http://d/n.apk</url><pkg>co.example.notes</pkg><brief>%E7%AE%80</brief>"
			+ "<icon>http://i/big.png</icon></item>";

	private MyApplication app;
	private File conf;

	@Before
	public void setUp() {
		app = TestSupport.startApp();
		conf = new File(ConfigConstants.getNetworkConfigSavePath(app));
	}

	private static List<MenuModel> parse(String xml) {
		return new ConfigParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getMenuBeans();
	}

	private void writeConf(String xml) throws Exception {
		// The app keeps the config as Base64 text, so a file written this way matches what it
		// saves; a plain XML file is rejected below.
		Files.write(conf.toPath(), Base64.encode(xml.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
	}

	@Test
	public void parserReadsItemTypesTwoAndFourAndDropsABrokenFile() {
		List<MenuModel> items = parse(ITEMS + "</menu></data>");
		assertEquals(2, items.size());
		MenuModel w = items.get(0), n = items.get(1);
		// Type 2 gives a Dialog item and type 4 a DetailDialog item. The parser adds a "cid" query
		// to the url, uses the package name's hashCode as the id and names the APK file after that
		// id.
		assertEquals(MenuModel.Type.Dialog, w._type);
		assertEquals("天气", w._title);
		assertTrue(w.getUrl().startsWith("http://d/w.apk?cid="));
		assertEquals("co.example.weather", w.getPkg());
		assertEquals("co.example.weather".hashCode(), w.getId());
		assertEquals(PathSetting.APK_DIR + w.getId() + ".apk", w.getFilePath());
		assertEquals("天", w.getName());
		assertEquals(7, w.getRequiredVersionCode());
		assertEquals(MenuModel.Type.DetailDialog, n._type);
		assertEquals(1, n.getRealPosition(null));
		assertEquals("简", n.getBrief());
		assertEquals("http://i/big.png", n.getAppIconUrl());

		// Cutting off the last 20 characters ends the text inside the second item, and a
		// non-numeric code is an error too. Either way the whole list is dropped, not just the bad
		// item.
		assertTrue(parse(ITEMS.substring(0, ITEMS.length() - 20)).isEmpty()); // cut off in an item
		assertTrue(parse(ITEMS.replace("<code>7", "<code>x") + "</menu></data>").isEmpty());
	}

	@Test
	public void onlyAFileForThisAppIsAValidConfig() throws Exception {
		assertFalse(ConfigHelper.hasNetworkConfig(app));
		assertTrue(ConfigHelper.isNetworkConfigOverdue(app));
		conf.mkdirs();
		// A directory at the path is not a config, and the check removes it.
		assertFalse(ConfigHelper.hasNetworkConfig(app));
		assertFalse(conf.exists());
		writeConf("<data><for>co.other</for><menu/></data>");
		assertFalse(ConfigHelper.hasNetworkConfig(app));
		// Plain XML is refused even for this app's package, as are a file for another package and
		// a file with no menu.
		Files.write(conf.toPath(), "<data><for>co.example</for></data>".getBytes(StandardCharsets.UTF_8));
		assertFalse(ConfigHelper.hasNetworkConfig(app));
		writeConf("<data><for>co.example</for><menu/></data>");
		assertTrue(ConfigHelper.hasNetworkConfig(app));
		assertFalse(ConfigHelper.isNetworkConfigOverdue(app));
		// Dating the file one second past ConfigValidTime makes it overdue.
		conf.setLastModified(System.currentTimeMillis() - ConfigConstants.ConfigValidTime - 1000);
		assertTrue(ConfigHelper.isNetworkConfigOverdue(app));
	}

	/** Marks the file old, reads the menu, waits for the refresh; the first title read. */
	private String readOverdue() {
		long old = System.currentTimeMillis() - ConfigConstants.ConfigValidTime - 1000;
		conf.setLastModified(old);
		// getMenuBeans answers at once from the current file and starts the refresh. The
		// modification time moving past the old value shows that the refresh wrote or touched the
		// file.
		String first = ((MenuModel) ConfigManagerImpl.getInstance(app).getMenuBeans().get(0))._title;
		TestSupport.waitFor(() -> conf.lastModified() > old);
		return first;
	}

	@Test
	public void overdueConfigIsReplacedWhenTheServersDiffersElseMarkedFresh() throws Exception {
		Files.write(conf.toPath(), app.getAssets().open("config.xml").readAllBytes());
		// The server's config is fetched directly for comparison, before the request count is
		// taken.
		byte[] server = new URL("http://app.example/app/config/fx.conf").openStream().readAllBytes();
		assertEquals("锁屏市场", readOverdue()); // the old file's list meanwhile
		assertArrayEquals(server, Files.readAllBytes(conf.toPath()));
		int before = TestSupport.server().requests().size();
		// The second refresh finds the same bytes on the server, so the file keeps them and is
		// only marked fresh, after exactly one config request.
		assertEquals("天气预报", readOverdue());
		assertArrayEquals(server, Files.readAllBytes(conf.toPath()));
		List<String> seen = TestSupport.server().requests();
		assertEquals(1, seen.subList(before, seen.size()).stream().filter(r -> r.contains("/app/config/")).count());
	}
}
