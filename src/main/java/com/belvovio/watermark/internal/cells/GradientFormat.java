package com.belvovio.watermark.internal.cells;

/**
 * The manual page breaks between a worksheet's rows (MS-XLSB BrtBeginRwBrk, BrtBrk): each break's
 * row and the first and last column it spans.
 */
class GradientFormat {
    private java.util.ArrayList<int[]> groups = new java.util.ArrayList<int[]>();

    java.util.ArrayList<int[]> getGroups() {
        return groups;
    }

    void addGroup(int level, int start, int end) {
        groups.add(new int[]{level, start, end});
    }
}
