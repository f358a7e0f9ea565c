package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The effective form of a hue shift ({@link ColorHueShift}): moves the hue of every pixel the given
 * percentage of the way to a target hue.
 */
final class HueShiftEffect extends Effect implements TintElement {
    private final float hue;
    private final float amount;

    HueShiftEffect(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    final float getHue() {
        return hue;
    }

    final float getAmount() {
        return amount;
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        return new ColorHueShift(hue, amount, null).transformPixels(bitmap, null, null);
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        return new ColorHueShift(hue, amount, owner);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HueShiftEffect && ((HueShiftEffect) obj).hue == hue && ((HueShiftEffect) obj).amount == amount;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(hue) * 31 + Float.floatToIntBits(amount);
    }
}
