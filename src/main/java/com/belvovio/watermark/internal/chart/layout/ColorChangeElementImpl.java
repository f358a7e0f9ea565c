package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The colour change effect of a blip (a:clrChange, ECMA-376 Part 1, 20.1.8.16) as it is edited:
 * pixels of the colour changed from (a:clrFrom) are drawn in the colour changed to (a:clrTo);
 * with @useA (true by default) the alpha takes part: a pixel must match the from colour's alpha
 * too, and takes the to colour's alpha.
 */
final class ColorChangeElementImpl extends Effect implements ColorChangeElement {
    private final ColorFormat startColor;
    private final ColorFormat endColor;
    private boolean useAlpha = true;

    ColorChangeElementImpl(CellCollection owner) {
        this.startColor = new ColorFormat(owner, Color2.fromArgb(255, 0, 0, 0));
        this.endColor = new ColorFormat(owner, Color2.fromArgb(255, 0, 0, 0));
    }

    @Override
    public IColorFormat getStartColor() {
        return startColor;
    }

    @Override
    public IColorFormat getEndColor() {
        return endColor;
    }

    boolean getUseAlpha() {
        return useAlpha;
    }

    void setUseAlpha(boolean value) {
        useAlpha = value;
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        int from = startColor.getColorValue().toArgb();
        int to = endColor.getColorValue().toArgb();
        int[] pixels = bitmap.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            boolean match = useAlpha ? pixel == from : (pixel & 0xFFFFFF) == (from & 0xFFFFFF);
            if (match) {
                pixels[i] = useAlpha ? to : (pixel & 0xFF000000) | (to & 0xFFFFFF);
            }
        }
        return bitmap;
    }

    @Override
    String describe() {
        return super.describe() + startColor.getColorValue() + " " + endColor.getColorValue() + " " + useAlpha;
    }
}
