package com.belvovio.watermark.internal.chart.layout;

/**
 * A fill of a table style (ECMA-376 Part 1, 20.1.8): its type (0 no fill, a:noFill; 1 solid,
 * a:solidFill) and the colour of a solid fill.
 */
class TableStyleFillFormat implements CellCollection {
    private final CellCollection owner;
    private byte fillType;
    private final ColorFormat color;

    TableStyleFillFormat(CellCollection owner) {
        this.owner = owner;
        this.color = new ColorFormat(this);
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    final byte getFillType() {
        return fillType;
    }

    final void setFillType(byte value) {
        fillType = value;
    }

    final ColorFormat getColor() {
        return color;
    }
}
