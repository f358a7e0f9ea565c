package com.belvovio.watermark.internal.compat.runtime.system.internal.arrays;

import java.lang.reflect.Array;

/**
 * Reads and writes the elements of a Java array of one kind: {@link #forObjectArrays()} for arrays
 * of references, {@link #forClass} for arrays of a given element class (primitive ones included).
 */
public final class ArrayAccessor {
    private static final ArrayAccessor ANY = new ArrayAccessor(null);

    private final Class<?> elementClass;

    private ArrayAccessor(Class<?> elementClass) {
        this.elementClass = elementClass;
    }

    public static ArrayAccessor forObjectArrays() {
        return ANY;
    }

    public static ArrayAccessor forClass(Class<?> elementClass) {
        return elementClass == null || !elementClass.isPrimitive() ? ANY : new ArrayAccessor(elementClass);
    }

    public Class<?> getElementClass() {
        return elementClass;
    }

    public Object get(Object array, int index) {
        return Array.get(array, index);
    }

    public void set(Object array, int index, Object value) {
        Array.set(array, index, value);
    }

    public int getLength(Object array) {
        return Array.getLength(array);
    }
}
