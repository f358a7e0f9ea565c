/*
 * Adds nothing to PresentationFormatException and only gives that exception a type of its own.
 */
package com.belvovio.watermark.internal.chart.layout;

public class FormatDefaults extends PresentationFormatException
{
}
