package com.belvovio.watermark.internal.chart.layout;

/**
 * The context in which scheme colours and style references resolve: a slide, and through it its
 * layout, master and theme.
 */
public interface ColorContext
{
}
