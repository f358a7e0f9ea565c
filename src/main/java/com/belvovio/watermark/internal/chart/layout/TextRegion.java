package com.belvovio.watermark.internal.chart.layout;

/**
 * What a slide hands out as its transition settings ({@code SlideBase.getTransitionSettings()});
 * {@code FormatStyle} is one. Its callers only name it.
 */
public interface TextRegion {
}
