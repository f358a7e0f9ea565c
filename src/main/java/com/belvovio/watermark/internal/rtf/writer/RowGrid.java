/*
 * Builds the column grid of one table row: a start cell, an end cell, the row's content cells, and
 * the total span across them. The constructor reads widths from the row's format and walks the
 * row's cells in order, folding horizontally merged cells into the cell that opened the merge. It
 * then stores itself on the format under row attribute 5110, where a later grid for the same
 * format picks up its end cell. The getters expose the result, and equality compares every part of
 * the grid.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains information about row's cell layout and span.
 */
final class RowGrid {
    private TableCell startCell;
    private TableCell endCell;
    private int span;
    /**
     * Holds TableCell entries in row order; a run of merged cells takes a single entry.
     */
    private ArrayList cells = new ArrayList();

    RowGrid(Row rowInfo, boolean isRTL) {
        if (rowInfo == null) {
            throw new NullPointerException("row");
        }
        TableFormat format = rowInfo.getFormat();
        // For right-to-left rows the start width type comes from row attribute 4251 instead of the
        // format's own start width type.
        int startWidth = isRTL ? (Integer)format.fetchRowAttr(4251) : format.getStartWidthType();
        TableWidth startCellWidth = TableWidth.fromType(startWidth);
        startCell = new TableCell(format.getStartWidth(), startCellWidth, 0);
        // The running span starts with the start cell's span; the end cell's span is never added
        // to it.
        span = startCell.getSpan();

        int rightCellWidth = format.getEndWidthType();
        if (rightCellWidth == 0)
        {
            // reuse the end cell of a grid already attached to the row
            RowGrid previousGrid = (RowGrid)rowInfo.getFormat().getDirectRowAttr(5110);
            if (previousGrid != null) {
                endCell = previousGrid.endCell;
            } else {
                // With no grid stored yet, the end cell falls back to the default width type.
                endCell = new TableCell(format.getEndWidth(), TableWidth.DEFAULT, 0);
            }
        } else {
            TableWidth endCellWidth = TableWidth.fromType(rightCellWidth);
            endCell = new TableCell(format.getEndWidth(), endCellWidth, 0);
        }
        TableCell currentMerge = null;
        for (Object o : rowInfo.getCells()) {
            CellContent cell = (CellContent)o;
            CellFormat cellFormat = cell.getCellFormat();
            // A zero grid span is accepted only for a cell that continues an open merge, and such
            // a cell adds nothing to the span; any other zero-span cell aborts with
            // LayoutException.
            if (cellFormat.getGridSpan() == 0) {
                if (!(cellFormat.getHorizontalMerge() == 2 && currentMerge != null)) {
                    throw new LayoutException("A cell with grid span zero is found, grid calculation aborted.");
                }
            }
            span += cellFormat.getGridSpan();

            // Merge 0 is a standalone cell and closes any open merge, 1 opens a merge, and 2
            // continues one; a continuation with no open merge is added as its own cell and leaves
            // the merge closed.
            switch (cellFormat.getHorizontalMerge()) {
                case 0:
                    currentMerge = null;
                    ListHelpers.addAndGetIndex(cells, new TableCell(cell));
                    break;
                case 1:
                    currentMerge = new TableCell(cell);
                    ListHelpers.addAndGetIndex(cells, currentMerge);
                    break;
                case 2:
                    if (currentMerge != null) {
                        // For example, a cell that opens a merge followed by a continuation with
                        // grid span 3 yields one entry whose span grows by 3.
                        currentMerge.setSpan(currentMerge.getSpan() + cellFormat.getGridSpan());
                    } else {
                        ListHelpers.addAndGetIndex(cells, new TableCell(cell));

                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected cell merge type.");
            }
        }
        // The grid is stored only after every cell has been processed, so a failure above leaves
        // no grid on the format.
        rowInfo.getFormat().setRowAttr(5110, this);
    }

    final TableCell getStartCell() {
        return startCell;
    }

    final TableCell getEndCell() {
        return endCell;
    }

    final int getSpan() {
        return span;
    }

    final void setSpan(int value) {
        span = value;
    }

    final List getCells() {
        return cells;
    }

    /**
     * Compares start cell, end cell, span, and then the cells pairwise in order, so the same cells
     * in a different order are not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (ColorUtils.referenceEquals((Object)null, obj)) {
            return false;
        }

        if (ColorUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (obj.getClass() != this.getClass()) {
            return false;
        }

        RowGrid other = (RowGrid)obj;
        if (!ColorUtils.equals(startCell, other.startCell)) {
            return false;
        }

        if (!ColorUtils.equals(endCell, other.endCell)) {
            return false;
        }

        if (span != other.span) {
            return false;
        }
        if (cells.size() != other.cells.size()) {
            return false;
        }
        for (int i = 0; i < cells.size(); ++i) {
            if (!ColorUtils.equals(cells.get(i), other.cells.get(i))) {
                return false;
            }
        }

        return true;
    }
}
