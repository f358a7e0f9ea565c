package com.belvovio.watermark.internal.chart.layout;

/**
 * The tint effect of a blip (a:tint, ECMA-376 Part 1, 20.1.8.60): colours shift toward a hue by an
 * amount.
 */
interface TintElement
{
}
