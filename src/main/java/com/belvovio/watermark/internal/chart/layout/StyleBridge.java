/*
 * Copies a direction and a pattern between a hN and an apr, in either direction. applyPattern
 * skips a null fill, while capturePattern reads the fill without checking for null.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.apr;

class StyleBridge
{
    public static void applyPattern(hN target, apr patternFill)
    {
        if (patternFill == null)
            return;

        target.setDirection(patternFill.new_());
        target.setPattern(patternFill.int_());
    }

    public static void capturePattern(hN source, apr patternFill)
    {
        patternFill.if__2(source.getDirection());
        patternFill.do__2(source.getPattern());
    }
}
