/*
 * A small stand-in for the maker's library class co.lvdou.lib.action.BaseAction: an Action that
 * reports to a delegate. runCore() and dispatchOnExecuteCompleteEvent() come from Action.
 */
package co.lvdou.lib.action;

import co.lvdou.frame.action.Action;

public abstract class BaseAction extends Action {

	/** Sets the listener this action reports to; returns this action. */
	public abstract BaseAction setDelegate(ActionDelegate delegate);
}
