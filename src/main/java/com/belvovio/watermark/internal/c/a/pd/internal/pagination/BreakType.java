package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The kinds of a break at a penalty: 0 lets the breaker choose.
 */
public final class BreakType {
    /** The break must be made (a forced break, as break-before="page" asks). */
    public static final int FORCED = 1;

    private BreakType() {
    }
}
