package com.belvovio.watermark.internal.chart.layout;

/**
 * The style a data point takes from its chart's style (c:style, ECMA-376 Part 1, 21.2.2.194), as a
 * point of its series or, where the colours vary by point (c:varyColors), as a slice among the
 * series' slices.
 */
public interface DataPointStyle
{
}
