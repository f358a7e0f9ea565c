package com.belvovio.watermark.internal.chart.layout;

/**
 * A writer of slides, as HtmlSlideRenderer implements it.
 */
public interface SlideRenderer {

}
