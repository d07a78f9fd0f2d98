/*
 * Package-private UIThreadServer that drops every runnable unrun, whether posted now or delayed;
 * shared as UIThreadServer.NULL.
 */
package co.soltanor.market.listener;

class NullUIThreadServer implements UIThreadServer {

	@Override
	public void post(Runnable runnable) {
		
	}

	@Override
	public void postDelayed(Runnable runnable, long delayMillis) {
		
	}

}
