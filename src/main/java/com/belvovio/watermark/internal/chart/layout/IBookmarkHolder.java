package com.belvovio.watermark.internal.chart.layout;

/**
 * Run formatting that tracks a bookmark and its range, as PortionFormat implements it.
 */
public interface IBookmarkHolder {
    String getBookmarkId();

    /** The hyperlink range the run starts, or null. */
    SpanTarget getStartRange();

    /** The hyperlink range the run ends, or null. */
    SpanTarget getEndRange();
}
