/*
 * A small stand-in for the maker's library class co.lvdou.frame.utils.calc.PercentUtils: progress
 * as a whole percentage.
 */
package co.lvdou.frame.utils.calc;

public final class PercentUtils {

	private PercentUtils() {
	}

	/** done of total in percent, rounded down, 0 when total is not positive; 25 of 200 gives 12. */
	public static int getPercent(long done, long total) {
		return total <= 0 ? 0 : (int) (done * 100 / total);
	}
}
