package com.belvovio.watermark.internal.chart.layout;

/**
 * The values a series' data points take until they are given their own (c:dPt, ECMA-376 Part 1,
 * 21.2.2.52): the holder of the series' points is made with them.
 */
class DefaultValues
{
}
