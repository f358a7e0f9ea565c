package com.belvovio.watermark.internal.rtf.writer;

/**
 * The borders drawn around a table's content as laid out (ECMA-376 17.4.38 tblBorders): the
 * range of text they go around, from its first span to its last (none where the range starts
 * or ends on another page, or the table is empty), the page and cell part it starts in, the box
 * the borders take where no span gives it (its position packed as x low and y high, the element
 * whose top it starts at, its width and height in thousandths of a point), and whether the left
 * and right borders show.
 */
final class BorderRange {
    private final Span startSpan;
    private final Span endSpan;
    private final CellPart page;
    private final TableCell2 cell;
    private final long location;
    private final LayoutElement container;
    private final int width;
    private final int height;
    private final boolean leftBorderShown;
    private final boolean rightBorderShown;

    BorderRange(Span startSpan, Span endSpan, CellPart page, TableCell2 cell, long location,
            LayoutElement container, int width, int height, boolean leftBorderShown, boolean rightBorderShown) {
        this.startSpan = startSpan;
        this.endSpan = endSpan;
        this.page = page;
        this.cell = cell;
        this.location = location;
        this.container = container;
        this.width = width;
        this.height = height;
        this.leftBorderShown = leftBorderShown;
        this.rightBorderShown = rightBorderShown;
    }

    Span getStartSpan() {
        return startSpan;
    }

    Span getEndSpan() {
        return endSpan;
    }

    CellPart getPage() {
        return page;
    }

    TableCell2 getCell() {
        return cell;
    }

    long getLocation() {
        return location;
    }

    LayoutElement getContainer() {
        return container;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    boolean isLeftBorderShown() {
        return leftBorderShown;
    }

    boolean isRightBorderShown() {
        return rightBorderShown;
    }
}
