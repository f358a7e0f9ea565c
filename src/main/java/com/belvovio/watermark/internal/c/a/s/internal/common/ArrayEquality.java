/*
 * Static equality checks for arrays, all in the same shape: the same reference (including two
 * nulls) is equal, exactly one null or differing lengths is unequal, and otherwise elements are
 * compared by index until the first mismatch. The generic method calls equals on each element,
 * while the primitive versions use !=. The jagged versions compare each pair of rows through
 * arrayEquals. The last three methods delegate directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.common;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;

public class ArrayEquality {
	/**
	 * Elements of first must not be null, because equals is called on them; second's element is
	 * only the argument, so the element type's equals decides how a null there compares.
	 */
	public static <T> boolean arrayEquals(T[] first, T[] second) {
		// Also makes two null arrays equal, so only the case of exactly one null reaches the next
		// check.
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (first[i].equals(second[i]) == false) {
				return false;
			}
		}

		return true;
	}

	public static boolean byteArrayEquals(byte[] first, byte[] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (first[i] != second[i]) {
				return false;
			}
		}

		return true;
	}

	public static boolean intArrayEquals(int[] first, int[] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (first[i] != second[i]) {
				return false;
			}
		}

		return true;
	}

	public static boolean shortArrayEquals(short[] first, short[] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (first[i] != second[i]) {
				return false;
			}
		}

		return true;
	}

	public static boolean longArrayEquals(long[] first, long[] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (first[i] != second[i]) {
				return false;
			}
		}

		return true;
	}

	public static boolean floatArrayEquals(float[] first, float[] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		// Uses float != rather than bit comparison, so an array holding NaN never equals another
		// array, not even itself unless passed as the same reference, while 0.0f and -0.0f compare
		// equal.
		for (int i = 0; i < first.length; ++i) {
			if (first[i] != second[i]) {
				return false;
			}
		}

		return true;
	}

	public static boolean jaggedIntPairArrayEquals(IntPair[][] first, IntPair[][] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		// Each row goes through arrayEquals, so two null rows at the same index count as equal and
		// the element types' equals decides the rest.
		for (int i = 0; i < first.length; ++i) {
			if (arrayEquals(first[i], second[i]) == false) {
				return false;
			}
		}

		return true;
	}

	public static boolean jaggedShortPointArrayEquals(ShortPoint[][] first, ShortPoint[][] second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		if (first.length != second.length) {
			return false;
		}

		for (int i = 0; i < first.length; ++i) {
			if (arrayEquals(first[i], second[i]) == false) {
				return false;
			}
		}

		return true;
	}

	/** The same as arrayEquals. */
	public static <T> boolean arraysEqual(T[] first, T[] second) {
		return arrayEquals(first, second);
	}

	/** The same as byteArrayEquals. */
	public static boolean byteArraysEqual(byte[] first, byte[] second) {
		return byteArrayEquals(first, second);
	}

	/** The same as floatArrayEquals. */
	public static boolean floatArraysEqual(float[] first, float[] second) {
		return floatArrayEquals(first, second);
	}
}
