package com.belvovio.watermark.internal.chart.layout;

/**
 * A format object that hands out its values as a {@code T}: it belongs to an owner and counts its
 * changes, which the cached effective values compare against.
 */
interface FormatContainer<T> extends ColorProperties
{
}
