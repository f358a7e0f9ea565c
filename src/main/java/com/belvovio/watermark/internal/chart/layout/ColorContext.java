package com.belvovio.watermark.internal.chart.layout;

/**
 * The context in which scheme colours and style references resolve: a slide, and through it its
 * layout, master and theme.
 */
public interface ColorContext
{
    /** The slide's background (p:bg), the same object as {@code SlideBase.getTransitionSettings()}. */
    TextRegion getBackground();
}
