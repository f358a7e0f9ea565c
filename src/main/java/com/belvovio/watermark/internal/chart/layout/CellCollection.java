package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of the presentation model that knows the part holding it. Most implementers, and the
 * caller that reads the link through this type (TabStopCollection), name it getParent.
 */
public interface CellCollection {
    CellCollection getParent();
}
