package co.soltanor.market;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.MarketServer;

/**
 * Shared by the tests and the start: the market server replacement (started once, reached through
 * the JVM proxy setting), a fresh process state for each test, and waiting on the main looper.
 */
public final class TestSupport {

	private static MarketServer server;

	/** Singletons of the app and its libraries: a new process starts without them. */
	private static final String[] SINGLETONS = {
		"app.download.task.DefaultConnectionFactory", "app.download.manager.DownloadManager",
		"co.soltanor.market.ui.detail.IShareImpl", "co.soltanor.market.ui.search.HistoryHelper",
		"co.soltanor.market.db.collection.CollectionDBProxy", "co.soltanor.market.download.DownloadProxy",
		"co.soltanor.market.utils.config.ConfigManagerImpl", "co.soltanor.market.utils.config.NetworkConfigReader",
		"co.soltanor.market.utils.config.DefaultConfigReader", "co.lvdou.frame.util.image.ImageCacheManager",
		"co.lvdou.foundation.utils.common.DeviceHelper", "co.lvdou.lib.util.image.ImageLoader",
		"co.lvdou.lib.common.cache.CacheManager", "co.lvdou.lib.common.util.DownloadDirs",
	};

	private TestSupport() {
	}

	public static synchronized MarketServer server() {
		if (server == null) {
			server = MarketServer.start(0);
		}
		server.useAsProxy();
		return server;
	}

	/**
	 * Starts the app as a new process would: server reachable, SD card mounted, singletons
	 * cleared and MyApplication.onCreate run again on this test's application.
	 */
	public static MyApplication startApp() {
		server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		restart();
		return MyApplication.MY_SELF;
	}

	/** What a restart of the process does to the app's state: kept files stay, singletons go. */
	public static void restart() {
		try {
			for (String name : SINGLETONS) {
				for (Field f : Class.forName(name).getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
							&& !f.getType().isPrimitive()) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
