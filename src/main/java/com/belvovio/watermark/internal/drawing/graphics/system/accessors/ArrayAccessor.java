package com.belvovio.watermark.internal.drawing.graphics.system.accessors;

import java.lang.reflect.Array;

/**
 * Reads and writes the elements of a Java array. The accessor for object arrays stores straight
 * into Object[], so a value of the wrong type raises ArrayStoreException; the accessor for
 * primitive arrays goes through java.lang.reflect.Array, which unboxes and widens the value.
 * A bad index raises ArrayIndexOutOfBoundsException.
 */
public abstract class ArrayAccessor {
    private static final ArrayAccessor OBJECTS = new ArrayAccessor() {
        @Override
        public Object get(Object array, int index) {
            return ((Object[]) array)[index];
        }

        @Override
        public void set(Object array, int index, Object value) {
            ((Object[]) array)[index] = value;
        }

        @Override
        public int getLength(Object array) {
            return ((Object[]) array).length;
        }
    };

    private static final ArrayAccessor PRIMITIVES = new ArrayAccessor() {
        @Override
        public Object get(Object array, int index) {
            return Array.get(array, index);
        }

        @Override
        public void set(Object array, int index, Object value) {
            Array.set(array, index, value);
        }

        @Override
        public int getLength(Object array) {
            return Array.getLength(array);
        }
    };

    public abstract Object get(Object array, int index);

    public abstract void set(Object array, int index, Object value);

    public abstract int getLength(Object array);

    public static ArrayAccessor forObjects() {
        return OBJECTS;
    }

    /**
     * The accessor for arrays whose elements are of elementType.
     */
    public static ArrayAccessor forType(Class<?> elementType) {
        return elementType.isPrimitive() ? PRIMITIVES : OBJECTS;
    }
}
