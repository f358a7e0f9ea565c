package com.belvovio.watermark.internal.cells;

/**
 * The manual page breaks between a worksheet's columns (MS-XLSB BrtBeginColBrk, BrtBrk): each
 * break's first and last row and its column.
 */
class ColumnSpan {
    private java.util.ArrayList<int[]> groups = new java.util.ArrayList<int[]>();

    java.util.ArrayList<int[]> getGroups() {
        return groups;
    }

    void addGroup(int start, int end, int level) {
        groups.add(new int[]{start, end, level});
    }
}
