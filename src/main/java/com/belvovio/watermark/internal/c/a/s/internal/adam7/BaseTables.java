package com.belvovio.watermark.internal.c.a.s.internal.adam7;

/**
 * The first rows and columns of the seven Adam7 passes (PNG, ISO/IEC 15948 8.2): the starting row
 * of passes 1 to 7, then their starting column.
 */
final class BaseTables {
    private static final int[] table = new int[] {
            0, 0, 4, 0, 2, 0, 1,
            0, 4, 0, 2, 0, 1, 0
    };

    private BaseTables() {
    }

    public static int[] getTable() {
        return table;
    }
}
