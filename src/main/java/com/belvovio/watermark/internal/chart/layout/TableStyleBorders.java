package com.belvovio.watermark.internal.chart.layout;

/**
 * The cell style of a table style part (a:tcStyle, ECMA-376 Part 1, 20.1.4.2.25): its borders
 * (a:tcBdr: left, right, top, bottom, inside horizontal and inside vertical) and its fill
 * (a:fill or a:fillRef). On the whole-table part it also keeps the table background (a:tblBg):
 * its fill and its line.
 */
class TableStyleBorders implements CellCollection {
    private final CellCollection owner;
    private final TableStyleBorder leftBorder;
    private final TableStyleBorder rightBorder;
    private final TableStyleBorder topBorder;
    private final TableStyleBorder bottomBorder;
    private final TableStyleBorder insideHorizontal;
    private final TableStyleBorder insideVertical;
    private final TableStyleFill fill;
    private final TableStyleFill backgroundFill;
    private final TableStyleBorder backgroundLine;

    TableStyleBorders(CellCollection owner) {
        this.owner = owner;
        this.leftBorder = new TableStyleBorder(this);
        this.rightBorder = new TableStyleBorder(this);
        this.topBorder = new TableStyleBorder(this);
        this.bottomBorder = new TableStyleBorder(this);
        this.insideHorizontal = new TableStyleBorder(this);
        this.insideVertical = new TableStyleBorder(this);
        this.fill = new TableStyleFill(this);
        this.backgroundFill = new TableStyleFill(this);
        this.backgroundLine = new TableStyleBorder(this);
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    final TableStyleBorder getLeftBorder() {
        return leftBorder;
    }

    final TableStyleBorder getRightBorder() {
        return rightBorder;
    }

    final TableStyleBorder getTopBorder() {
        return topBorder;
    }

    final TableStyleBorder getBottomBorder() {
        return bottomBorder;
    }

    final TableStyleBorder getInsideHorizontal() {
        return insideHorizontal;
    }

    final TableStyleBorder getInsideHorizontalBorder() {
        return insideHorizontal;
    }

    final TableStyleBorder getInsideVertical() {
        return insideVertical;
    }

    final TableStyleBorder getInsideVerticalBorder() {
        return insideVertical;
    }

    /**
     * The cell fill, under both names the presets use.
     */
    final TableStyleFill getFill() {
        return fill;
    }

    final TableStyleFill getFillStyle() {
        return fill;
    }

    /**
     * The table background's fill (a:tblBg/a:fill or a:fillRef).
     */
    final TableStyleFill getBackgroundFill() {
        return backgroundFill;
    }

    final TableStyleFill getBackground() {
        return backgroundFill;
    }

    /**
     * The table background's line, a reference to a theme style with its colour.
     */
    final TableStyleBorder getBackgroundLine() {
        return backgroundLine;
    }
}
