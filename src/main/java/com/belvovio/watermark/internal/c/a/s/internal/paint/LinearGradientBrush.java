package com.belvovio.watermark.internal.c.a.s.internal.paint;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A linear gradient over a rectangle from a start colour to an end colour, at an angle in degrees
 * (.NET LinearGradientBrush), with the colours of its ramp between them; a linear paint (type 3)
 * of the page paints.
 */
public class LinearGradientBrush extends LinearBrush {
    private ColorStop[] colorStops = new ColorStop[0];

    public LinearGradientBrush(FloatRectangle rect, ColorSpace2 startColor, ColorSpace2 endColor) {
        super(rect, toColor2(startColor), toColor2(endColor), 0);
    }

    /** The colours along the ramp (its InterpolationColors), in the order of their positions. */
    public final ColorStop[] getColorStops() {
        return colorStops.clone();
    }

    public final void setColorStops(ColorStop[] value) {
        colorStops = value == null ? new ColorStop[0] : value.clone();
    }

    static Color2 toColor2(ColorSpace2 color) {
        return Color2.fromArgb(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }
}
