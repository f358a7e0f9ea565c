package com.belvovio.watermark.internal.core.api.imaging.impl.collections;

import java.util.Arrays;
import java.util.function.Predicate;

/** Tests over the elements of an int array. */
public final class ArrayPredicates {
    private ArrayPredicates() {
    }

    /** Whether every element matches (.NET Array.TrueForAll): the array holds only matches. */
    public static boolean containsMatch(int[] values, Predicate<Integer> match) {
        for (int value : values) {
            if (!match.test(value)) {
                return false;
            }
        }
        return true;
    }

    /** The elements that match, in order (.NET Array.FindAll). */
    public static int[] filterMatching(int[] values, Predicate<Integer> match) {
        int[] result = new int[values.length];
        int count = 0;
        for (int value : values) {
            if (match.test(value)) {
                result[count++] = value;
            }
        }
        return Arrays.copyOf(result, count);
    }

    /** The index of the first element that matches, -1 for none (.NET Array.FindIndex). */
    public static int findIndex(int[] values, Predicate<Integer> match) {
        for (int i = 0; i < values.length; i++) {
            if (match.test(values[i])) {
                return i;
            }
        }
        return -1;
    }
}
