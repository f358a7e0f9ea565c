package com.belvovio.watermark.internal.chart.layout;

/**
 * A border of a table style part (a child of a:tcBdr, ECMA-376 Part 1, 20.1.4.2): either a line
 * of its own (a:ln, kind 1) or a reference to a line of the theme's format scheme (a:lnRef, kind
 * 2: the index of the theme line, @idx, and the colour to use with it). The kind is set under two
 * names.
 */
class TableStyleBorder implements CellCollection {
    private final CellCollection owner;
    private byte kind;
    private long referenceIndex;
    private final TableStyleLine line;
    private final ColorFormat color;

    TableStyleBorder(CellCollection owner) {
        this.owner = owner;
        this.line = new TableStyleLine(this);
        this.color = new ColorFormat(this);
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    final byte getType() {
        return kind;
    }

    final void setType(byte value) {
        kind = value;
    }

    final void setFontWeight(byte value) {
        kind = value;
    }

    /**
     * The index of the theme line a reference takes (a:lnRef/@idx).
     */
    final long getMode() {
        return referenceIndex;
    }

    final void setMode(long value) {
        referenceIndex = value;
    }

    final TableStyleLine getLine() {
        return line;
    }

    /**
     * The colour of a reference (the colour child of a:lnRef).
     */
    final ColorFormat getColor() {
        return color;
    }
}
