package com.belvovio.watermark.internal.chart.layout;

/**
 * A tab stop of a paragraph.
 */
public interface ITabStop {
    /**
     * The position of the tab stop, in points.
     */
    double getPosition();
}
