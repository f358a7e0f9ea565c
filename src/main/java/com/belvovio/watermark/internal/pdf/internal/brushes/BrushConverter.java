package com.belvovio.watermark.internal.pdf.internal.brushes;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.MultipleGradientPaint;

/**
 * The brushes of a render tree as the PDF renderer paints them. A brush is a java.awt paint: a
 * colour or the drawing package's solid brush paints with its colour; a gradient, where one colour
 * has to stand for it, with its first colour.
 */
public final class BrushConverter {
    private BrushConverter() {
    }

    /** Whether the brush paints with one colour. */
    public static boolean isSolid(Object brush) {
        return brush instanceof Color || brush instanceof com.belvovio.watermark.internal.drawing.SolidBrush;
    }

    /** The one colour the brush paints with, or its first colour. */
    public static SolidBrush toSolid(Object brush) {
        if (brush instanceof Color) {
            return new SolidBrush(((Color) brush).getRGB());
        }
        if (brush instanceof com.belvovio.watermark.internal.drawing.SolidBrush) {
            return new SolidBrush(((com.belvovio.watermark.internal.drawing.SolidBrush) brush).getColor().toArgb());
        }
        if (brush instanceof GradientPaint) {
            return new SolidBrush(((GradientPaint) brush).getColor1().getRGB());
        }
        if (brush instanceof MultipleGradientPaint && ((MultipleGradientPaint) brush).getColors().length > 0) {
            return new SolidBrush(((MultipleGradientPaint) brush).getColors()[0].getRGB());
        }
        throw new ArgumentException("The brush is no colour or gradient.");
    }
}
