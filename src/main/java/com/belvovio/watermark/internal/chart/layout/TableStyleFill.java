package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill of a table style part (a:tcStyle's a:fill or a:fillRef, and a:tblBg's, ECMA-376 Part
 * 1, 20.1.4.2): either a fill of its own (kind 1: its fill format) or a reference to a fill of the
 * theme's format scheme (kind 2: the index of the theme fill, @idx, and the colour to use with
 * it). The fill format is read under two names.
 */
class TableStyleFill implements CellCollection {
    private final CellCollection owner;
    private byte kind;
    private long referenceIndex;
    private final TableStyleFillFormat format;
    private final ColorFormat color;

    TableStyleFill(CellCollection owner) {
        this.owner = owner;
        this.format = new TableStyleFillFormat(this);
        this.color = new ColorFormat(this);
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    final byte getMode() {
        return kind;
    }

    final void setMode(byte value) {
        kind = value;
    }

    /**
     * The index of the theme fill a reference takes (a:fillRef/@idx); 0 when none is set.
     */
    final long getType() {
        return referenceIndex;
    }

    final void setType(long value) {
        referenceIndex = value;
    }

    final TableStyleFillFormat getFill() {
        return format;
    }

    final TableStyleFillFormat getFormat() {
        return format;
    }

    /**
     * The colour of a reference (the colour child of a:fillRef).
     */
    final ColorFormat getColor() {
        return color;
    }
}
