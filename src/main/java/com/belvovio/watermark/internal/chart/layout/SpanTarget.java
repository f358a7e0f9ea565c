package com.belvovio.watermark.internal.chart.layout;

/**
 * A hyperlink that a text run starts or ends (ECMA-376 a:hlinkClick, a:hlinkMouseOver).
 */
public interface SpanTarget {
}
