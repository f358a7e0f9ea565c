package com.belvovio.watermark.internal.chart.layout;

/**
 * The further options of a slide transition. No caller sets any, so any two compare equal.
 */
class TransitionOptions
{
    final boolean isEqualTo(TransitionOptions other)
    {
        return other != null;
    }
}
