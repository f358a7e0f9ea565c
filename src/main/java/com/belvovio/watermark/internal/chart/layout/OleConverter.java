package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of the small change-reporting states of the text formats (bullet flags, paragraph
 * flags, tab settings): its subclasses only extend it.
 */
abstract class OleConverter
{
}
