package com.belvovio.watermark.internal.rtf.writer;

public class ColumnList {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        this.state = value;
    }

    private final java.util.ArrayList<ColumnSlot> columns = new java.util.ArrayList<ColumnSlot>();

    /**
     * The number of grid columns.
     */
    int getCount() {
        return columns.size();
    }

    ColumnSlot getColumn(int index) {
        return columns.get(index);
    }

    void add(ColumnSlot column) {
        columns.add(column);
    }

    /**
     * The summed effective width of count columns from start.
     */
    int sumWidths(int start, int count) {
        int sum = 0;
        for (int i = start; i < start + count && i < columns.size(); i++) {
            sum += columns.get(i).getWidth().getEffectiveWidth();
        }
        return sum;
    }

    /**
     * Drops the columns that the cells' spans no longer count: those that match a cell of the
     * kind (see ColumnSlot.matchesCell), as the row layout took them out of the spans.
     */
    void normalize(boolean wide) {
        for (int i = columns.size() - 1; i >= 0; i--) {
            if (columns.get(i).matchesCell(wide)) {
                columns.remove(i);
            }
        }
    }

    /**
     * How many of count columns from start have an absolute width.
     */
    int countAbsolute(int start, int count) {
        int n = 0;
        for (int i = start; i < start + count && i < columns.size(); i++) {
            if (columns.get(i).getWidth().getAbsolute() > 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * The state of the widths when autofit has laid them out from the table's content.
     */
    static final int AUTOFIT = 4;

    /**
     * Whether a table's grid widths are to be laid out again by autofit: there are widths, and
     * autofit has not laid them out since they changed.
     */
    static boolean needsUpdate(ColumnList list) {
        return list != null && list.getState() != AUTOFIT;
    }

    /**
     * Whether a table has grid widths of its own.
     */
    static boolean hasWidths(ColumnList list) {
        return list != null && list.getCount() > 0;
    }

    /**
     * The widths of the columns in thousandths of a point (their effective widths are in twips).
     */
    int[] getWidths() {
        int[] widths = new int[columns.size()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = columns.get(i).getWidth().getEffectiveWidth() * 50;
        }
        return widths;
    }

    void clear() {
        columns.clear();
    }
}
