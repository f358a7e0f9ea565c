package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Lightens or darkens a colour by a signed fraction, as the 3-D pie slices shade their sides: a
 * positive fraction moves each channel that part of the way to white, a negative one scales each
 * channel down by that part (toward black). The alpha is kept.
 */
final class ColorAdjuster
{
    private ColorAdjuster()
    {
    }

    static Color2 adjust(Color2 color, float fraction)
    {
        float amount = Math.max(-1.0F, Math.min(1.0F, fraction));
        return Color2.fromArgb(color.getA() & 0xff, channel(color.getR() & 0xff, amount),
                channel(color.getG() & 0xff, amount), channel(color.getB() & 0xff, amount));
    }

    private static int channel(int value, float amount)
    {
        float result = amount < 0.0F ? value * (1.0F + amount) : value + (255 - value) * amount;
        return Math.max(0, Math.min(255, Math.round(result)));
    }
}
