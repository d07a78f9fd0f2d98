/*
 * A small stand-in for the maker's library class co.lvdou.frame.action.ActionPool: runs actions,
 * one after another, on a background thread of its own.
 */
package co.lvdou.frame.action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ActionPool {

	private ExecutorService mExecutor = newExecutor();

	public synchronized void execute(final Action action) {
		mExecutor.execute(action::start);
	}

	/** Drops the actions not started yet and interrupts the running one; the pool stays usable. */
	public synchronized void cancelAll() {
		mExecutor.shutdownNow();
		mExecutor = newExecutor();
	}

	private static ExecutorService newExecutor() {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), r -> {
					Thread t = new Thread(r, "action-pool");
					t.setDaemon(true);
					return t;
				});
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}
}
