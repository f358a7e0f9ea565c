package com.belvovio.watermark.internal.c.a.s.internal.adam7;

/**
 * The steps of the seven Adam7 passes (PNG, ISO/IEC 15948 8.2): the row increment of passes 1 to
 * 7, then their column increment.
 */
final class ExtraTables {
    private static final int[] table = new int[] {
            8, 8, 8, 4, 4, 2, 2,
            8, 8, 4, 4, 2, 2, 1
    };

    private ExtraTables() {
    }

    public static int[] getTable() {
        return table;
    }
}
