package com.belvovio.watermark.internal.util;

/**
 * Array helpers of the document writers.
 */
public final class ArrayUtils {
    /** The array as a sequence of its items, in order (.NET arrays are IEnumerable). */
    public static <T> Iterable<T> asEnumerable(T[] array) {
        return java.util.Arrays.asList(array);
    }

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private ArrayUtils() {
    }

    /** True when the array is not null and has at least one element. */
    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * The index of the first element equal to value among count elements from startIndex
     * (.NET Array.IndexOf(array, value, startIndex, count)), or -1.
     */
    public static int indexOf(int[] array, int value, int startIndex, int count) {
        for (int i = startIndex; i < startIndex + count; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The strings one after another (null entries give nothing).
     */
    public static String join(String[] parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    /** True where the first count bytes of both arrays are equal. */
    public static boolean contentEquals(byte[] a, byte[] b, int count) {
        for (int i = 0; i < count; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /** The position of the first element equal to the value among count elements from startIndex; -1 where none is. */
    public static int indexOf(Object[] array, Object value, int startIndex, int count) {
        for (int i = startIndex; i < startIndex + count && i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
