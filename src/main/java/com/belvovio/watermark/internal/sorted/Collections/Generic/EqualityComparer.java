package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** Tells whether two values are equal; {@link DefaultComparer} uses their own equals. */
public abstract class EqualityComparer<T> {

    public abstract boolean equalsT(T x, T y);

    /** The same test as equalsT (.NET EqualityComparer.Equals(x, y)). */
    public boolean equals(T x, T y) {
        return equalsT(x, y);
    }

    /** Equal when both are null, or when the first equals the second. */
    public static class DefaultComparer<T> extends EqualityComparer<T> {
        public DefaultComparer() {
        }

        @Override
        public boolean equalsT(T x, T y) {
            return x == null ? y == null : x.equals(y);
        }
    }
}
