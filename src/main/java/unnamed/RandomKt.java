/*
 * Picks a random int from a closed range.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedRange;

import java.util.Random;

public final class RandomKt {

	public static final int nextRandomInt(ClosedRange <Integer> random) {
		Intrinsics.checkParameterIsNotNull(random, "$this$random");

		// For 3..7, nextInt(4) plus 3 yields 3 to 6, and equal bounds make nextInt throw.
		return new Random().nextInt(random.getEndInclusive().intValue() - random.getStart().intValue()) + random.getStart().intValue();
	}
}
