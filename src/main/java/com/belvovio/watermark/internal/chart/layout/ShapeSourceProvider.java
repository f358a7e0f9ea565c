package com.belvovio.watermark.internal.chart.layout;

/**
 * A provider of a shape's source data, as CachedShapeRenderer implements it.
 */
public interface ShapeSourceProvider {
    long getVersion();

    void refresh();
}
