/*
 * Checks three things about MyApplication: the channel id taken from manifest metadata, the query
 * parameters it builds for requests, and its record of running activities. Each test starts from a
 * fresh app through TestSupport.startApp.
 */
package co.soltanor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.soltanor.market.ui.home.ActHome;
import co.soltanor.market.ui.search.ActSearch;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	private MyApplication app;

	@Before
	public void setUp() {
		app = TestSupport.startApp();
	}

	@Test
	public void channelFromManifestMetaData() {
		assertEquals("unlocker20_market", app.getChannelId());
		// The new value shows only after TestSupport.restart clears singletons and runs onCreate
		// again. An int of 1001 then gives unlocker20_1001.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("UMENG_CHANNEL", 1001);
		TestSupport.restart();
		assertEquals("unlocker20_1001", app.getChannelId());
	}

	@Test
	public void baseParamsCarryChannelDeviceAndVersion() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		// The parameters' toString is read as a query string. Each pair is split at its first
		// equals sign only, values are URL-decoded, and the LinkedHashMap keeps their order so the
		// key order can be asserted.
		for (String kv : app.getBaseParams().toString().split("&")) {
			String[] f = kv.split("=", 2);
			p.put(f[0], URLDecoder.decode(f[1]));
		}
		assertEquals(List.of("cid", "mac", "imsi", "cert", "version", "dev", "fac", "plat"), List.copyOf(p.keySet()));
		assertEquals("unlocker20_market", p.get("cid"));
		assertEquals(DeviceHelper.getInstance().getImei(), p.get("mac"));
		assertEquals(DeviceHelper.getInstance().getImsi(), p.get("imsi"));
		assertFalse(p.get("cert").isEmpty());
		assertEquals("1", p.get("version"));
		// After one decode the value still equals the encoded model name, so the raw string holds
		// it encoded twice.
		assertEquals(URLEncoder.encode(Build.MODEL), p.get("dev"));
		assertEquals(URLEncoder.encode(Build.MANUFACTURER), p.get("fac"));
		assertEquals("1", p.get("plat"));
	}

	@Test
	public void runningActivitiesAreTrackedAndRemovedTogether() {
		assertFalse(app.hasRunningAct());
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		assertTrue(app.hasRunningAct());
		assertFalse(app.hasBackgroundRunningAct());
		ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
		// hasBackgroundRunningAct turns true only once a second activity is running.
		assertTrue(app.hasBackgroundRunningAct());
		app.removeAllAct();
		assertTrue(home.isFinishing());
		assertTrue(search.isFinishing());
		assertFalse(app.hasRunningAct());
	}
}
