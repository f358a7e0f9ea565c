package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of a chart that holds others (the plot area) and that titles and labels belong to.
 */
class ChartElement {

    private Chart owner;
    private boolean textRotated;

    /** The chart the element belongs to. */
    Chart getOwner() {
        return owner;
    }

    void setOwner(Chart value) {
        owner = value;
    }

    /** The style of the element's chart (see Chart.getStyle); 2 where it belongs to none. */
    int getStyle() {
        return owner != null ? owner.getStyle() : 2;
    }

    /** Whether the element's text stands rotated. */
    boolean isTextRotated() {
        return textRotated;
    }

    void setTextRotated(boolean value) {
        textRotated = value;
    }
}
