/*
 * A linear gradient from the start colour to the end colour across the bounds at the given angle.
 * It also carries the pen that outlines the filled shape, while LinearBrush does the gradient
 * work.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2d;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A linear gradient paint with an outline pen.
 */
public class GradientBrush extends LinearBrush implements Brush {

    private final Pen pen;

    public GradientBrush(FloatRectangle bounds, Color2 startColor, Color2 endColor, double angle, Pen pen) {
        super(bounds, startColor, endColor, angle);
        this.pen = pen;
    }

    @Override
    public Pen getPen() {
        return pen;
    }
}
