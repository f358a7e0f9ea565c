package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The alpha inverse effect of a blip (a:alphaInv, ECMA-376 Part 1, 20.1.8.4) as it is edited: its
 * colour (black until set); the alpha of every pixel is inverted.
 */
final class AlphaInvEffectImpl extends Effect implements AlphaInvEffect, EffectProvider {
    private final ColorFormat color;

    AlphaInvEffectImpl(CellCollection owner) {
        this.color = new ColorFormat(owner, Color2.fromArgb(255, 0, 0, 0));
    }

    /** The colour of the effect. */
    IColorFormat getColor() {
        return color;
    }

    /** The colour, as the effective data fills it. */
    IColorFormat getFillFormat() {
        return color;
    }

    /** The effective data: the alpha inverse with this colour. */
    @Override
    public Effect getEffect() {
        return new InvertedAlphaFormat(color);
    }

    @Override
    Bitmap invertAlpha(Bitmap bitmap) {
        return new InvertedAlphaFormat(color).invertAlpha(bitmap);
    }

    @Override
    String describe() {
        return super.describe() + color.getColorValue();
    }
}
