package com.belvovio.watermark.internal.chart.layout;

/**
 * A tab stop of a paragraph.
 */
public interface ITabStop {
    /**
     * The position of the tab stop, in points.
     */
    double getPosition();

    /**
     * The alignment of text at the tab stop (a:tab/@algn: left, center, right, decimal).
     */
    int getAlignment();

    /** Moves the tab stop (a:tab pos); a snapshot of a tab stop can't be moved. */
    default void setPosition(double value) {
        throw new UnsupportedOperationException("This tab stop is read-only.");
    }
}
