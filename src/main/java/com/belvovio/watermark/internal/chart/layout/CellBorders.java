package com.belvovio.watermark.internal.chart.layout;

/**
 * The border lines of a table cell (a:tcPr, ECMA-376 Part 1, 21.1.3.17): left, right, top and
 * bottom (a:lnL, a:lnR, a:lnT, a:lnB) and the two diagonals (a:lnTlToBr, a:lnBlToTr), each a line
 * format held by the cell, which is how the table tells a cell's own border from one it takes
 * over; and the cell's fill.
 */
final class CellBorders {
    private final LineFormat2 left;
    private final LineFormat2 right;
    private final LineFormat2 top;
    private final LineFormat2 bottom;
    private final LineFormat2 diagonalDown;
    private final LineFormat2 diagonalUp;
    private final DocumentHost background;

    CellBorders(TableCell cell) {
        this.left = new LineFormat2(cell);
        this.right = new LineFormat2(cell);
        this.top = new LineFormat2(cell);
        this.bottom = new LineFormat2(cell);
        this.diagonalDown = new LineFormat2(cell);
        this.diagonalUp = new LineFormat2(cell);
        this.background = new DocumentHost(cell);
    }

    LineFormat2 getLeft() {
        return left;
    }

    LineFormat2 getRight() {
        return right;
    }

    LineFormat2 getTop() {
        return top;
    }

    LineFormat2 getBottom() {
        return bottom;
    }

    /**
     * The line from the top left to the bottom right corner (a:lnTlToBr).
     */
    LineFormat2 getDiagonalDown() {
        return diagonalDown;
    }

    /**
     * The line from the bottom left to the top right corner (a:lnBlToTr).
     */
    LineFormat2 getDiagonalUp() {
        return diagonalUp;
    }

    /** The cell's fill (the a:tcPr fill: a:noFill, a:solidFill, a:gradFill, a:blipFill, a:pattFill). */
    DocumentHost getBackground() {
        return background;
    }
}
