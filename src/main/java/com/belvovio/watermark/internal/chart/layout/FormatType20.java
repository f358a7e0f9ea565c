package com.belvovio.watermark.internal.chart.layout;

/**
 * The size of the presentation's notes pages (ECMA-376 PresentationML p:notesSz), as the
 * presentation gives it.
 */
public interface FormatType20 {
}
