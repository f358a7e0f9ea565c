package com.belvovio.watermark.internal.chart.layout;

/**
 * The kind of the warnings that carry a numeric code.
 */
public interface Identifiable
{
}
