package com.belvovio.watermark.internal.chart.layout;

/**
 * A source of values that may be switched off; a value taken from it counts only while it is on.
 */
interface WidgetReference
{
    boolean isEnabled();
}
