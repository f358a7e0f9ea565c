package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;

/**
 * The parameters a picture is drawn with: the range of colours left unpainted.
 */
public class ImageParameters extends ImageOptions {

    public ImageParameters(RgbaColor minColor, RgbaColor maxColor) {
        super(minColor, maxColor);
    }

    /**
     * The lowest colour of the range, as a paint.
     */
    public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint getStartPaint() {
        return paintOf(getMinColor());
    }

    /**
     * The highest colour of the range, as a paint.
     */
    public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint getEndPaint() {
        return paintOf(getMaxColor());
    }

    private static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint paintOf(RgbaColor color) {
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint(
                new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2(
                        color.getAlpha(), color.getR(), color.getG(), color.getB()));
    }
}
