package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import java.util.Comparator;

/**
 * Compares two objects by their natural order, as the platform's default comparer: null comes
 * before any object, and the objects compared must be comparable.
 */
public class Comparer<T> implements Comparator<T> {
    @SuppressWarnings("rawtypes")
    private static final Comparer DEFAULT = new Comparer();

    protected Comparer() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Comparer<T> getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        if (b instanceof Comparable) {
            return -((Comparable) b).compareTo(a);
        }
        throw new ArgumentException("At least one object must implement IComparable.");
    }
}
