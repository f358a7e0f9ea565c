package com.belvovio.watermark.internal.c.a.i.t.graphics;

/** A fill of one colour (ARGB); EMPTY fills nothing. */
public class FilterUtils {
    public static final FilterUtils EMPTY = new FilterUtils(0);

    private final int argb;

    public FilterUtils(int argb) {
        this.argb = argb;
    }

    public int getArgb() {
        return argb;
    }

    public boolean isEmpty() {
        return argb >>> 24 == 0;
    }
}
