/*
 * Wraps any array object and gives its length as a long by reflection; a non-array or null object
 * makes getLongLength throw.
 */
package com.belvovio.watermark.internal.c.a.s.internal.system;

import java.lang.reflect.Array;

/**
 * The length of an array (.NET Array.LongLength).
 */
public final class ArrayInfo {
    private final Object array;

    private ArrayInfo(Object array) {
        this.array = array;
    }

    public static ArrayInfo of(Object array) {
        return new ArrayInfo(array);
    }

    public long getLongLength() {
        return Array.getLength(array);
    }
}
