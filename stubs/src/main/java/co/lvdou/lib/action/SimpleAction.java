/*
 * A small stand-in for the maker's library class co.lvdou.lib.action.SimpleAction: a BaseAction
 * whose whole work is its runCore().
 */
package co.lvdou.lib.action;

public abstract class SimpleAction extends BaseAction {
}
