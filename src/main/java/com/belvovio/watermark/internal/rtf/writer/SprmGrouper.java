package com.belvovio.watermark.internal.rtf.writer;

/**
 * Groups the cells of a row by the value of an attribute, for the table modifiers that apply to a
 * run of cells (itcFirst, itcLim; MS-DOC 2.9.139 ItcFirstLim).
 */
final class SprmGrouper {
    private SprmGrouper() {
    }

    /**
     * Calls the visitor with the modifier for each run of neighbouring cells that set the
     * attribute to equal values; cells that set none are left out.
     */
    static void visitRuns(RowCollection cells, int key, int sprmCode, SprmVisitor visitor) throws Exception {
        int start = 0;
        while (start < cells.size()) {
            Object value = cells.get(start).get(key);
            if (value == null) {
                start++;
                continue;
            }
            int end = start + 1;
            while (end < cells.size() && value.equals(cells.get(end).get(key))) {
                end++;
            }
            visitor.writeSprm(sprmCode, start, end, 0, value);
            start = end;
        }
    }
}
