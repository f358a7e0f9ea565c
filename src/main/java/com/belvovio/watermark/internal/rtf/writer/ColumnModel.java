package com.belvovio.watermark.internal.rtf.writer;

/**
 * The widths of a table's grid columns as autofit lays them out (ECMA-376 17.4.64 tblLayout
 * autofit, 17.4.87 tcW): each column takes the least width its cells' content needs (its widest
 * unbreakable piece) and the width that content asks for on one line; a cell spanning several
 * columns shares out what its columns lack; a cell with a preferred width in twips holds its
 * column to it. The table then takes its preferred width, or its content's width up to the room
 * of its text column, and its columns share that room between their least and their asked-for
 * widths. Widths are in twips.
 */
public class ColumnModel {
    /**
     * A grid column and its width in twips.
     */
    static final class Column {
        int width;
        int min;
        int max;
        int fixed = -1;
    }

    private final ColumnWidthNode table;
    private Column[] columns = new Column[0];
    private int minWidth;
    private int maxWidth;

    public ColumnModel(ColumnWidthNode table) {
        this.table = table;
    }

    int getColumnsCount() {
        return columns.length;
    }

    Column getColumn(int index) {
        return columns[index];
    }

    int getMinWidth() {
        return minWidth;
    }

    int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Works out each column's least and asked-for width from its cells, and the table's.
     */
    void computeWidthBounds() throws Exception {
        int count = ColumnIndexHelper.countColumns(table);
        columns = new Column[count];
        for (int i = 0; i < count; i++) {
            columns[i] = new Column();
        }
        // Cells of one column first, then those that span several, which share out the rest.
        for (int pass = 0; pass < 2; pass++) {
            for (LayoutElement row = table.getFirstChild(); row != null; row = row.nextElement) {
                if (!(row instanceof ListLevel)) {
                    continue;
                }
                int index = ((ListLevel) row).getFormat().getStartIndex();
                for (LayoutElement node = ((ListLevel) row).getFirstChild(); node != null; node = node.nextElement) {
                    if (!(node instanceof TableColumn)) {
                        continue;
                    }
                    TableColumn cell = (TableColumn) node;
                    int span = Math.min(ColumnIndexHelper.getSpan(cell), count - index);
                    if (span <= 0) {
                        break;
                    }
                    if ((span == 1) == (pass == 0)) {
                        addCell(cell, index, span);
                    }
                    index += span;
                }
            }
        }
        minWidth = 0;
        maxWidth = 0;
        for (Column column : columns) {
            if (column.fixed >= 0) {
                column.max = Math.max(column.min, column.fixed);
            }
            column.max = Math.max(column.max, column.min);
            minWidth += column.min;
            maxWidth += column.max;
        }
    }

    private void addCell(TableColumn cell, int start, int span) throws Exception {
        int cellMin = cell.isVirtual() ? 0 : cell.getMinWidth();
        int cellMax = cell.isVirtual() ? 0 : cell.getMaxWidth();
        int preferred = -1;
        FormatBase format = cell.getCellFormat();
        if (format instanceof CellFormat3 && ((CellFormat3) format).getWidthType() != null
                && ((CellFormat3) format).getWidthType().isFixed()) {
            preferred = ((CellFormat3) format).getWidthType().getFixedValue();
        }
        if (span == 1) {
            Column column = columns[start];
            column.min = Math.max(column.min, cellMin);
            column.max = Math.max(column.max, Math.max(cellMax, preferred));
            if (preferred >= 0) {
                column.fixed = Math.max(column.fixed, preferred);
            }
            return;
        }
        int spanMin = 0;
        int spanMax = 0;
        for (int i = start; i < start + span; i++) {
            spanMin += columns[i].min;
            spanMax += columns[i].max;
        }
        share(start, span, cellMin - spanMin, true);
        share(start, span, Math.max(cellMax, preferred) - Math.max(spanMax, cellMin), false);
    }

    /**
     * Shares what columns lack among them: in proportion to their asked-for widths, or evenly
     * where none asks for any; the last takes what rounding leaves.
     */
    private void share(int start, int span, int lack, boolean toMinimum) {
        if (lack <= 0) {
            return;
        }
        int total = 0;
        for (int i = start; i < start + span; i++) {
            total += columns[i].max;
        }
        int given = 0;
        for (int i = start; i < start + span; i++) {
            int part = i == start + span - 1 ? lack - given
                    : total > 0 ? (int) ((long) lack * columns[i].max / total) : lack / span;
            given += part;
            if (toMinimum) {
                columns[i].min += part;
                columns[i].max = Math.max(columns[i].max, columns[i].min);
            } else {
                columns[i].max += part;
            }
        }
    }

    /**
     * Gives each column its width for the table's width.
     */
    void buildColumns() throws Exception {
        computeWidthBounds();
        int target = getTableWidth();
        int room = maxWidth - minWidth;
        for (Column column : columns) {
            if (target >= maxWidth) {
                // A table wider than its content: the columns grow in proportion to what they
                // ask for.
                column.width = maxWidth > 0 ? (int) ((long) column.max * target / maxWidth) : target / columns.length;
            } else if (target <= minWidth || room <= 0) {
                column.width = column.min;
            } else {
                column.width = column.min + (int) ((long) (target - minWidth) * (column.max - column.min) / room);
            }
        }
    }

    /**
     * The width the table is laid out at: its preferred width in twips where it has one, else its
     * content's width up to the room of the column of text it is in.
     */
    private int getTableWidth() throws Exception {
        FormatBase format = table.getFormat();
        if (format instanceof TableProperties && ((TableProperties) format).getPreferredWidth() != null
                && ((TableProperties) format).getPreferredWidth().isFixed()) {
            return Math.max(minWidth, ((TableProperties) format).getPreferredWidth().getFixedValue());
        }
        int available = getAvailableWidth();
        return available > 0 ? Math.min(maxWidth, Math.max(minWidth, available)) : maxWidth;
    }

    /**
     * The width of the frame the table is laid out in, in twips; 0 where it is not known yet.
     */
    private int getAvailableWidth() throws Exception {
        LayoutNode2 frame = table.getParent();
        while (frame != null && !(frame instanceof FrameBox) && !(frame instanceof SectionBlock)) {
            frame = frame.getParent();
        }
        return frame == null ? 0 : frame.getWidth() / 50;
    }
}
