/*
 * Builds one static int array when the class loads, holding the BaseTables table followed directly
 * by the ExtraTables table, and returns that same array to every caller, so a write through it is
 * seen by all later callers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.adam7;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

class CombinedInterlaceTable {
    private final static int[] combinedTable;
    static {
        int[] t1 = BaseTables.getTable();
        int[] t2 = ExtraTables.getTable();
        combinedTable = new int[t1.length + t2.length];
        ArrayUtil.wrap(t1).copyTo(ArrayUtil.wrap(combinedTable), 0);
        // The second table starts at index t1.length, immediately after the last entry of the
        // first.
        ArrayUtil.wrap(t2).copyTo(ArrayUtil.wrap(combinedTable), t1.length);
    }

    public static int[] getCombinedTable() {
        return combinedTable;
    }
}
