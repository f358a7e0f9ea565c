package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape of a slide's shape tree as the writers, the timing and the connectors see it: its
 * placement, placeholder (p:ph), line and fill, and the connection sites a connector can be glued
 * to.
 */
public interface Shape3
{
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    IShapeIndex getPlaceholder();

    ArrowLineFormat getLineFormat();

    ILineFormat getFill();

    int getConnectionSiteCount();

    long getUniqueId();
}
