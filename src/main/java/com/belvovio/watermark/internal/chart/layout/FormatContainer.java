package com.belvovio.watermark.internal.chart.layout;

/**
 * A format object that hands out its values as a {@code T}.
 */
interface FormatContainer<T>
{
}
