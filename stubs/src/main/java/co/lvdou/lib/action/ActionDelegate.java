/*
 * A small stand-in for the maker's library interface co.lvdou.lib.action.ActionDelegate: the type
 * of the listener an action reports to; each action's own delegate interface extends it.
 */
package co.lvdou.lib.action;

public interface ActionDelegate {
}
