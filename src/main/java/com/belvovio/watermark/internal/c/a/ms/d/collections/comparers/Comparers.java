/*
 * Orders values through one shared comparator, where null sorts before any non-null value and two
 * nulls compare equal. Otherwise the comparison defers to the first argument's compareTo.
 */
package com.belvovio.watermark.internal.c.a.ms.d.collections.comparers;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.Comparator;

public abstract class Comparers<T> implements Comparator<T> {
    /**
     * This single raw instance serves every element type, since getNatural hands it out through an
     * unchecked cast.
     */
    static Comparers natural = new NaturalComparer<>();

    @SuppressWarnings("unchecked")
    public static <T> Comparers<T> getNatural() {
        return natural;
    }

    @SuppressWarnings("rawtypes")
    static final class NaturalComparer<T> extends Comparers<T> {
        @Override
        @SuppressWarnings("unchecked")
        public int compare(T x, T y) {
            if (x == null) {
                return y == null ? 0 : -1;
            }
            else if (y == null) {
                return 1;
            }

            // Only x is tested here, so a non-Comparable x throws even when y is Comparable.
            if (x instanceof Comparable) {
                return ((Comparable) x).compareTo(y);
            }

            throw new ArgumentException("Neither 'x' nor 'y' implement Comparable");
        }
    }
}
