/*
 * A small stand-in for the maker's library class co.lvdou.frame.action.Action: a piece of work
 * that an ActionPool runs on a background thread. An action counts as running from the start of
 * runCore() until it calls dispatchOnExecuteCompleteEvent(), which may be later, from a callback.
 */
package co.lvdou.frame.action;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Action {

	private final AtomicBoolean mRunning = new AtomicBoolean();

	/** The work, run on the pool's thread; it ends by calling dispatchOnExecuteCompleteEvent(). */
	protected abstract void runCore();

	/** Marks this action finished, so that it can be run again. */
	protected final void dispatchOnExecuteCompleteEvent() {
		mRunning.set(false);
	}

	/** Runs runCore() unless this action is still running from an earlier start. */
	final void start() {
		if (!mRunning.compareAndSet(false, true)) {
			return;
		}
		try {
			runCore();
		} catch (RuntimeException e) {
			mRunning.set(false);
			Log.e("Action", "action failed: " + getClass().getName(), e);
		}
	}
}
