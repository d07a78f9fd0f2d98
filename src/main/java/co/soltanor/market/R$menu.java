/*
 * Two compile-time int constants, 2131558400 and 2131558401, numbered in declared order.
 */
package co.soltanor.market;

public final class R$menu {
	public static final int activity_main = 2131558400;
	public static final int main = 2131558401;
}
