package com.belvovio.watermark.internal.util;

/**
 * Int helpers by this name: the members of {@link IntHelper} (invariant decimal text, parsing,
 * unboxing, the hash of an int) and the ones below.
 */
public final class IntHelper2 extends IntHelper {
    private IntHelper2() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    /** The provider is taken as the invariant one. */
    public static String format(int value, Object provider) {
        return format(value);
    }

    public static String toStr(int value) {
        return Integer.toString(value);
    }

    public static int fromBoxed(Integer value) {
        return value;
    }

    public static int unboxInt(Integer value) {
        return value;
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    public static int compare(Integer a, Integer b) {
        return Integer.compare(a, b);
    }

    public static boolean tryParseInt(String text, int[] result) {
        return tryParse(text, result);
    }
}
