package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The hue, saturation and luminance effect of a blip (ECMA-376 Part 1, 20.1.8.39 a:hsl): shifts the
 * hue by an angle and scales saturation and luminance by percentages. Its effective form is
 * {@link HslColor}, which does the pixel work.
 */
class Platform extends EffectBase2 implements EffectProvider {
    private final float hue;
    private final float saturation;
    private final float luminance;

    Platform(float hue, float saturation, float luminance, CellCollection parent) {
        super(parent);
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }

    @Override
    public final Effect getEffect() {
        return new HslColor(hue, saturation, luminance);
    }

    final float getHue() {
        return hue;
    }

    final float getSaturation() {
        return saturation;
    }

    final float getLuminance() {
        return luminance;
    }

    @Override
    Bitmap transformPixels(Bitmap bitmap, ColorContext context, ArrowStyleState state) {
        return new HslColor(hue, saturation, luminance).apply(bitmap);
    }
}
