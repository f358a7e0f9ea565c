package com.belvovio.watermark.internal.chart.layout;

/**
 * The bullet of a paragraph, as BulletFormat implements it.
 */
public interface BulletInterface {
    int getSymbol();

    void setSymbol(int value);

    PartDefault getFont();

    int getSize();

    void setSize(int value);

    /** The marker's shape properties (c:marker/c:spPr; see getFont), as the series layouts read them. */
    default PartDefault getFormat() {
        return getFont();
    }

    /** The marker's outline (a:ln of its c:spPr). */
    default ArrowLineFormat getLine() {
        return getFont().getLine();
    }
}
