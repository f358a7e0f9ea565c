package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.NullReferenceException;

/** Object helpers: reference equality and the type of an object as a value. */
public final class ObjectExtensions {
    private ObjectExtensions() {
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /** Whether the two are equal (.NET Object.Equals(a, b)): both null, or the first equals the second. */
    public static boolean areEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.equals(b);
    }

    /** The type of the object; a null object has none and throws. */
    public static Type getType(Object value) {
        if (value == null) {
            throw new NullReferenceException();
        }
        return TypeFactory.fromClass(value.getClass());
    }

    /** The type of the object, as {@link #getType}. */
    public static Type typeOf(Object value) {
        return getType(value);
    }
}
