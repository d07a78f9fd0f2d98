/*
 * Posts runnables for execution, now or after delayMillis milliseconds; NULL discards every
 * runnable posted to it.
 */
package co.soltanor.market.listener;

public interface UIThreadServer {

	static final UIThreadServer NULL = new NullUIThreadServer();
	
	void post(Runnable runnable);
	
	void postDelayed(Runnable runnable, long delayMillis);
}
