package com.belvovio.watermark.internal.c.a.s.internal.colormapping;

/**
 * A set of ARGB colour entries with a nearest-colour lookup.
 */
public interface IPalette {
    int getCount();

    int[] toArray();

    boolean isReadOnly();

    int findNearestIndex(int color);

    int get(int index);

    /** The ARGB colour of an entry, as {@link #get(int)}. */
    default int getArgb32Color(int index) {
        return get(index);
    }
}
