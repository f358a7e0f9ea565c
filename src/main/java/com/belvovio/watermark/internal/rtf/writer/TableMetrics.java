package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * The measures of the layout's tables (ECMA-376 Part 1, 17.4): the insets of a cell's content,
 * the height of a vertically merged cell, where a table goes when it is aligned, and what a
 * change to a cell's content asks of its table. Lengths are in thousandths of a point.
 */
final class TableMetrics {
    private TableMetrics() {
    }

    /**
     * The left inset of the cell's content: its left margin (17.4.42 tcMar, 17.4.43 tblCellMar).
     */
    static int computeRowHeight(TableColumn cell) {
        return ((CellFormat3) cell.getCellFormat()).getLeftPadding();
    }

    /**
     * The right inset of the cell's content: its right margin.
     */
    static int getRowBottomSpacing(TableColumn cell) {
        return ((CellFormat3) cell.getCellFormat()).getRightPadding();
    }

    /**
     * The height of a cell part with the cells it is merged with below it (17.4.85 vMerge): the
     * height of its row part and of the row parts of the merged cells after it. With pageOnly,
     * only the parts in the same frame (page or column) as this one count; otherwise every part
     * of the merge does, as far as it is laid out.
     */
    static int computeMergedHeight(TableCell2 part, boolean pageOnly) throws Exception {
        Cell row = (Cell) part.getContainer();
        int height = row.getHeight();
        TableColumn cell = (TableColumn) part.getParent();
        if (cell.getMergeKind() != 1 && cell.getMergeKind() != 2) {
            return height;
        }
        Container frame = row.getContainer();
        for (TableColumn next = cell.getRightSibling(); next != null; next = next.getRightSibling()) {
            boolean found = false;
            for (LayoutElement other = next.getFirstPart(); other != null; other = other.nextSibling) {
                Container otherRow = other.getParent() == next ? other.getContainer() : null;
                if (otherRow != null && (!pageOnly || otherRow.getContainer() == frame)) {
                    height += otherRow.getHeight();
                    found = true;
                }
                if (other == next.getLastPart()) {
                    break;
                }
            }
            if (!found && pageOnly) {
                break;
            }
        }
        return height;
    }

    /**
     * Whether a merged cell is drawn cut to its part: where the merge goes on past the frame the
     * part is in, what lies beyond it is drawn in the next frame.
     */
    static boolean shouldClipCellContent(TableCell2 part) throws Exception {
        return computeMergedHeight(part, false) > computeMergedHeight(part, true);
    }

    /**
     * The rectangle over a row part's width, from a top to a height (the outline of the heading
     * rows a table repeats).
     */
    static Rectangle2 computeCellRect(LayoutElement row, int top, int height) throws Exception {
        return new Rectangle2(row.getX(), top, row.getWidth(), height);
    }

    /**
     * Where a table starts between a left and a right edge when it is aligned (17.4.29 jc): 0 at
     * the left edge, 1 centred, 2 against the right edge.
     */
    static int getAlignedOffsetInRow(ColumnWidthNode table, int alignment, int left, int right) throws Exception {
        int width = getRowWidth(table);
        switch (alignment) {
            case 1:
                return left + (right - left - width) / 2;
            case 2:
                return right - width;
            default:
                return left;
        }
    }

    /**
     * The width of a table: the sum of its grid columns.
     */
    static int getRowWidth(ColumnWidthNode table) throws Exception {
        int[] widths = table.computeColumnWidths();
        if (widths == null) {
            return table.getWidth();
        }
        int width = 0;
        for (int value : widths) {
            width += value;
        }
        return width;
    }

    /**
     * Whether the table of a row part is laid out right to left (17.4.1 bidiVisual).
     */
    static boolean isRightToLeft(LayoutElement row) {
        for (LayoutItem item = row; item != null; item = item.getParent()) {
            if (item instanceof ColumnWidthNode) {
                return ((ColumnWidthNode) item).isRightToLeft();
            }
        }
        return false;
    }

    /**
     * A font size in points as a length of the layout.
     */
    static float reduceIndent(float fontSize) {
        return fontSize * 1000.0F;
    }

    /**
     * A span taken out of a table cell's content: the cell's widths are measured again.
     */
    static void onSpanRemoved(Span span) throws Exception {
        invalidateCell(span);
    }

    /**
     * A span put into a table cell's content: the cell's widths are measured again.
     */
    static void commitPending(Span span) throws Exception {
        invalidateCell(span);
    }

    private static void invalidateCell(Span span) throws Exception {
        for (LayoutItem item = span.getParagraph(); item != null; item = item.getParent()) {
            if (item instanceof TableColumn) {
                item.invalidate();
                return;
            }
        }
    }
}
