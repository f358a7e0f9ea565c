package com.belvovio.watermark.internal.chart.layout;

/**
 * A tab stop with its alignment; tab stops order by position.
 */
public interface ITabStopInfo extends ITabStop, Comparable<Object> {
    int getAlignment();
}
