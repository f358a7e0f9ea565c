package com.belvovio.watermark.internal.chart.layout;

/**
 * The kind of the warnings about a digital signature that the document holds.
 */
public interface Marker
{
}
