package com.belvovio.watermark.internal.chart.layout;

/**
 * The line of a table style border (a:ln, ECMA-376 Part 1, 20.1.2.2.24): its fill, its width in
 * points and its compound or dash style.
 */
class TableStyleLine implements CellCollection {
    private final CellCollection owner;
    private final TableStyleFillFormat lineFill;
    private double width;
    private byte style;

    TableStyleLine(CellCollection owner) {
        this.owner = owner;
        this.lineFill = new TableStyleFillFormat(this);
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    final TableStyleFillFormat getLineFill() {
        return lineFill;
    }

    final double getWidth() {
        return width;
    }

    final void setWidth(double value) {
        width = value;
    }

    final byte getStyle() {
        return style;
    }

    final void setStyle(byte value) {
        style = value;
    }
}
