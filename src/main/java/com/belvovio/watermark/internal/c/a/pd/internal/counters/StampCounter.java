package com.belvovio.watermark.internal.c.a.pd.internal.counters;

/**
 * The weight of a font face (CSS Fonts 4, 2.2 font-weight): 1 to 1000, normal 400, bold 700.
 */
public class StampCounter {
    private final int count;

    public StampCounter(int count) {
        this.count = count;
    }

    /** The numeric weight. */
    public int getCount() {
        return count;
    }
}
