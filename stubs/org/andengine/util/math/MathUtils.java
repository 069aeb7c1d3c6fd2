// Stand-in for AndEngine's MathUtils: random numbers in a range; no rendering.
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {

	public static final Random RANDOM = new Random();

	/** @return a whole number from pMin to pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/** @return a number from pMin (included) to pMax. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
