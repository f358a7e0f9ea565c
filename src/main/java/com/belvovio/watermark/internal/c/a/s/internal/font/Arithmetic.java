/*
 * Static wrappers around double arithmetic, each a single expression; absolute value and square
 * root go to MathUtils, and the rest use Java operators directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/// Arithmetic operations helper class.
///
class Arithmetic {
	public static double add(double f1, double f2) {
		return f1 + f2;
	}

	public static double subtract(double f1, double f2) {
		return f1 - f2;
	}

	public static double abs(double f) {
		return MathUtils.abs(f);
	}

	public static double negate(double f) {
		return -f;
	}

	/**
	 * Plain double division, so a zero divisor gives infinity or NaN rather than an exception.
	 */
	public static double divide(double f1, double f2) {
		return f1 / f2;
	}

	public static double multiply(double f1, double f2) {
		return f1 * f2;
	}

	public static double sqrt(double f) {
		return MathUtils.sqrt(f);
	}
}
