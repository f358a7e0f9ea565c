package com.belvovio.watermark.internal.rtf.writer;

/**
 * Widens the grid columns a cell spans so that their minimums reach the cell's minimum: the
 * shortfall (the cell's minimum less the columns' summed minimum) is shared out in proportion to
 * the room each column has between its minimum and its width, or evenly where none has room;
 * the last column takes what rounding leaves over.
 */
final class CellDistributor {
    private CellDistributor() {
    }

    /**
     * @param room the columns' summed room (their width less their minimum)
     * @param columnsMinimum the columns' summed minimum
     * @param cellMinimum the cell's minimum
     * @param skipLocked whether locked columns keep their minimum
     * @param capAtWidth whether a column's minimum stops at its width while others have room
     */
    static void distribute(ColumnList columns, int start, int span, int room, int columnsMinimum, int cellMinimum,
            boolean skipLocked, boolean capAtWidth) {
        int shortfall = cellMinimum - columnsMinimum;
        if (shortfall <= 0 || span <= 0) {
            return;
        }
        int end = Math.min(start + span, columns.getCount());
        int count = 0;
        for (int i = start; i < end; i++) {
            if (!(skipLocked && columns.getColumn(i).getWidth().isLocked())) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        int given = 0;
        int seen = 0;
        for (int i = start; i < end; i++) {
            CellWidth width = columns.getColumn(i).getWidth();
            if (skipLocked && width.isLocked()) {
                continue;
            }
            seen++;
            int share;
            if (seen == count) {
                share = shortfall - given;
            } else if (room > 0) {
                int columnRoom = Math.max(0, width.getEffectiveWidth() - width.getMinimum());
                share = (int) ((long) shortfall * columnRoom / room);
            } else {
                share = shortfall / count;
            }
            if (capAtWidth && room > 0 && seen < count) {
                share = Math.min(share, Math.max(0, width.getEffectiveWidth() - width.getMinimum()));
            }
            width.setMinimum(width.getMinimum() + share);
            given += share;
        }
    }
}
