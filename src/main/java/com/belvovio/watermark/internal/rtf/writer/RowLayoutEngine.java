/*
 * Places a row's cell box against the borders of its container so that it wraps around them,
 * moving it sideways or below the obstacle. The constructor caches the owning table, the
 * container's content edges and the table offsets. placeCell then repeats a border pass until the
 * vertical position settles, using the explicit or the relative strategy to choose coordinates.
 * Each pass stores the adjusted border rectangle in bounds, which the private helpers read, and
 * updates the table's current X and horizontal range as shared placement state. Positions are
 * carried as a long holding X in the low 32 bits and Y in the high 32 bits.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Computes row positions.
 */
final class RowLayoutEngine {
    private Cell row;
    private ColumnWidthNode table;
    private boolean isPageBased;
    /**
     * leftMargin and rightBound are the container's content edges, which become the full
     * horizontal range when a cell has to drop below the borders.
     */
    private int leftMargin;
    private int rightBound;
    private int leftOffset;
    private int rightOffset;
    private int tableWidth;
    /**
     * Set on each pass of placeCell before either placement strategy runs; getExplicitXY,
     * getRelativeXY and the width helpers all read it.
     */
    private Rectangle2 bounds;

    RowLayoutEngine(Cell row) throws Exception {
        this.row = row;
        table = (ColumnWidthNode)((ListLevel)row.getParent()).getParent();
        isPageBased = row.getContainer().getContainerType() == 2;
        leftMargin = row.getContainer().getContentLeft();
        rightBound = row.getContainer().getContentRight();
        leftOffset = TableLayout.computeRowHeight((TableColumn)((ListLevel)table.getFirstChild()).getFirstColumn()) - table.getPadding().getLeftWidth();
        rightOffset = TableLayout.getRowBottomSpacing((TableColumn)((TableColumn)((ListLevel)row.getParent()).getFirstColumn()).getLastColumn());
        tableWidth = ((CellFormat3)((TableColumn)((TableCell2)row.getTableCell()).getParent()).getFormat()).getEndPosition();
    }

    /**
     * Returns 1 when the row is left in place or placement does not apply, 0 when the loop moved
     * the row vertically, and 2 when an explicitly positioned row's table needs relayout.
     */
    final int placeCell() throws Exception {
        if (row.isExplicitlyPositioned()) {
            table.setHorizontalRange(leftMargin, rightBound);
        } else if (row.isTentative()) {
            table.setCurrentX(table.getStartX());
        }
        // Border wrapping applies only to rows without a frame, and only when float wrapping is on
        // or container wrapping is on in a container of type 16; every other row returns 1
        // unchanged.
        if (!(row.getFrame() == null && (row.getSettings().isFloatWrapEnabled()
                || row.getSettings().isContainerWrapEnabled() && row.getContainer().getContainerType() == 16))) {
            return 1;
        }
        CellBorders borders = isPageBased
                ? ((CellPart)((PageContainer)row.getContainer()).getContainer()).getBorders(false)
                : ((TableCell2)row.getContainer()).getBorders(false);
        if (borders == null) {
            return 1;
        }
        int elementX = row.getX();
        int elementY = row.getY();
        int result = 1;
        // table that contains the row
        ColumnWidthNode ha = (ColumnWidthNode)((ListLevel)row.getParent()).getParent();
        boolean positionChanged;
        do {
            positionChanged = false;
            Container container = row.getContainer();

            // Page-based containers are laid out in absolute coordinates, so the container origin
            // is added to the rectangle here and subtracted again afterwards; for other containers
            // the offset is 0.
            long offset = isPageBased ? ColorUtils.pack(container.getX(), container.getY()) : 0;
            int rowY = row.getY();
            int rowHeight = TableLayout.getFullHeight(row);
            if (row.hasTopBorderOffset()) {
                int topBorder = ((ColumnWidthNode)((ListLevel)row.getParent()).getParent()).getTopBorderWidth();
                rowY -= topBorder;
                rowHeight += topBorder;
            }

            // layout cell border
            Rectangle2 bounds = borders.adjust(
                    new Rectangle2(
                            (int)offset + container.getContentLeft(),
                            (int)(offset >> 32) + rowY,
                            container.getContentWidth(),
                            rowHeight));

            // convert back to coordinates relative to the container
            this.bounds = ColorUtils.isEmpty(offset) ? bounds : new Rectangle2(
                    bounds.getX() - (int)offset,
                    bounds.getY() - (int)(offset >> 32),
                    bounds.getWidth(),
                    bounds.getHeight());

            // Rectangles at or above this height threshold skip repositioning, and the row keeps
            // its current coordinates for this pass.
            if (this.bounds.getHeight() < 1073741823) {
                if (row.isExplicitlyPositioned() && ha.needsRelayout()) {
                    FrameBox box = (FrameBox)row.getContainer();
                    // An explicitly positioned row whose table needs relayout stops placement
                    // immediately with result 2.
                    return 2;
                }
                long offset2 = row.isExplicitlyPositioned() ?
                        // explicitly positioned cells
                        getExplicitXY() :
                        // relatively positioned cells
                        getRelativeXY();

                int cellX = (int)offset2;
                int cellY = (int)(offset2 >> 32) + (row.hasTopBorderOffset() ? table.getTopBorderWidth() : 0);
                // A change in Y means the row now meets different borders, so the pass runs again
                // with the new position.
                if (cellY != row.getY()) {
                    positionChanged = true;
                    result = 0;
                }
                row.setX(cellX);
                row.setY(cellY);
            }
            // Once the row starts at or below a bounded container's height, the loop ends; a
            // tentative row also gets its original X and Y back and reports 1.
            if (row.getContainer().getHeight() != Integer.MIN_VALUE && row.getY() >= row.getContainer().getHeight()) {
                positionChanged = false;
                if (row.isTentative()) {
                    row.setX(elementX);
                    row.setY(elementY);
                    result = 1;
                }
            }
        } while (positionChanged);
        return result;
    }

    private long getExplicitXY() throws Exception {
        int cellY = bounds.getY();
        boolean fits;
        int cellX;
        if (!row.isRightToLeft()) {
            // the cell fits if the available width is not smaller than the cell width without the table offsets
            fits = row.getWidth() - leftOffset - rightOffset <= bounds.getWidth();
            // Alignment 2 adds a second condition: the cell's start position must not pass the end
            // position of the row's last column.
            if (fits && ((ListLevel)row.getParent()).getRowFormat().getAlignment() == 2) {
                fits = ((CellFormat3)((TableColumn)((TableCell2)row.getTableCell()).getParent()).getFormat()).getStartPosition() <=
                        ((CellFormat3)((TableColumn)((TableColumn)((ListLevel)row.getParent()).getFirstColumn()).getLastColumn()).getFormat()).getEndPosition();
            }
            cellX = TableLayout.getAlignedOffset(row, bounds.getX(), bounds.getRight());
        } else {
            //  check if aligned cell won't exceed rightBound
            switch (((ListLevel)row.getParent()).getRowFormat().getAlignment()) {
                case 0:
                    cellX = TableLayout.getCellWidth(row) + getRemainingWidth();
                    break;
                case 1:
                    cellX = TableLayout.getAlignedOffsetInRow(table, 1, bounds.getX(), bounds.getRight()) +
                            (getRemainingWidth() << 1) +
                            (TableLayout.getRowWidth(table) - TableLayout.getInnerWidth(((ListLevel)row.getParent())));
                    break;
                default:
                    switch (((ListLevel)row.getParent()).getRowFormat().getAlignment()) {
                        default:
                            cellX = TableLayout.getCellWidth(row) + getLeftIndent() + (getRemainingWidth() << 1);
                            break;
                    }
                    break;
            }
            // In right-to-left rows the candidate X, less the table width, must stay within the
            // right limit left after the border's indent.
            fits = cellX + row.getWidth() - tableWidth <= getRightLimit();
        }

        if (fits) {
            table.setHorizontalRange(bounds.getX(), bounds.getRight());
        } else {
            // otherwise move the cell below the bounds and use the whole width
            cellY = bounds.getBottom();
            cellX = TableLayout.getCellWidth(row);
            table.setHorizontalRange(leftMargin, rightBound);
        }
        // The fallback above puts the cell at the bottom of the bounds and restores the full
        // margin range for the table.
        return ColorUtils.pack(cellX, cellY);
    }

    private long getRelativeXY() throws Exception {
        int elementX;
        int elementY;
        int rowX = bounds.getX();
        elementY = bounds.getY();
        int cellOffset = TableLayout.getCellOffset(row);
        if (!row.isRightToLeft()) {
            // For example, with bounds X 100, right 500, current X 150, cell offset 10, width 200
            // and right offset 20, the test gives 150 + 10 + 200 - 20 = 340 <= 500, so the cell
            // goes at X 160 and current X becomes 150.
            int leftSpace = Math.max(rowX, table.getCurrentX());

            // this cell should be aligned to the right edge of previous column
            if (leftSpace + cellOffset + row.getWidth() - rightOffset <= bounds.getRight() && bounds.getWidth() > 0) {
                elementX = leftSpace + cellOffset;
                table.setCurrentX(leftSpace);
            } else {
                // align cell to the left edge of the whole table
                elementX = leftMargin + cellOffset;
                table.setCurrentX(leftMargin);
                elementY = bounds.getBottom();
            }
        } else {
            // Right-to-left placement tracks the larger of the current X and the gap between the
            // bounds and the right content edge.
            int availableWidth = Math.max(table.getCurrentX(), getRemainingWidth());
            // if we can place it to the right of previous column
            if (rightBound - cellOffset + availableWidth - tableWidth <= getRightLimit()) {
                elementX = rightBound - cellOffset + availableWidth -
                        row.getWidth();
                table.setCurrentX(availableWidth);
            } else {
                // otherwise use full width available
                elementX = TableLayout.getRightAlignedOffset(row, cellOffset);
                table.setCurrentX(leftMargin);

                elementY = bounds.getBottom();
            }
        }

        return ColorUtils.pack(elementX, elementY);
    }

    /**
     * With right bound 1000 and bounds right 700 this gives 300.
     */
    private int getRemainingWidth() {
        return rightBound - bounds.getRight();
    }

    /**
     * With left margin 0 and bounds X 100 this gives 100.
     */
    private int getLeftIndent() {
        return bounds.getX() - leftMargin;
    }

    /**
     * With right bound 1000 and a left indent of 100 this gives 900.
     */
    private int getRightLimit() {
        return rightBound - getLeftIndent();
    }
}
