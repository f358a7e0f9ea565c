package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Internal helper method for common reference object cases.
 */
public final class ObjectHelper {
    /**
     * Generic method for comparing two values that could be {@code null}.
     *
     * @param value1 The first value for comparison.
     * @param value2 The second value for comparison.
     * @return True if both values are {@code null} or {@code value1} equals {@code value2};
     * Otherwise false.
     */
    public static boolean equalsNullSafe(Object value1, Object value2) {
        // The == test covers the both-null case and the same instance; equals runs only when both
        // are non-null, so the result then follows value1's own equals.
        return value1 == value2 || value1 != null && value2 != null && value1.equals(value2);
    }

    /**
     * Same as equalsNullSafe.
     */
    public static boolean areEqual(Object value1, Object value2) {
        return equalsNullSafe(value1, value2);
    }

    /**
     * Tests whether the specified object references are equal ({@code ==}).
     *
     * @param value1 The first object reference to compare.
     * @param value2 The second object reference to compare.
     * @return True if {@code value1} is the same instance as {@code value2} or both are null.
     */
    public static boolean referenceEquals(Object value1, Object value2) {
        return value1 == value2;
    }

    /** Same as {@link #referenceEquals(Object, Object)}. */
    public static boolean referenceC(Object value1, Object value2) {
        return referenceEquals(value1, value2);
    }

    /**
     * Get the runtime type of an object.
     */
    public static Class<?> typeOf(Object obj) {
        // A null argument raises NullReferenceException instead of the NullPointerException that
        // getClass would throw.
        if (obj == null) {
            throw new NullReferenceException();
        }

        // ArrayUtil wrappers are unwrapped first, so the type reported is that of the unwrapped
        // object, not of ArrayUtil.
        if (obj instanceof ArrayUtil) {
            obj = ArrayUtil.rawArray((ArrayUtil) obj);
        }

        return TypeUtils.getType(obj.getClass());
    }
}
