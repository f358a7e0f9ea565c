package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of the small change-reporting states of the shape and bullet formats (shape metadata,
 * bullet character): its subclasses only extend it.
 */
abstract class IntConverter
{
}
