package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The kind of a break at a penalty: 0 lets the breaker choose.
 */
public class BreakType {
    /** The break must be made (a forced break, as break-before="page" asks). */
    public static final int FORCED = 1;
}
