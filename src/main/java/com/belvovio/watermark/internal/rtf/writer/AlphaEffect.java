package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A transparency of a colour, from 0 (opaque) to 1 (fully transparent): it scales the colour's
 * alpha by one less the value.
 */
final class AlphaEffect extends ColorModifier {
    private double value;

    double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }

    @Override
    Color2 apply(Color2 color) {
        int alpha = (int) Math.round((color.getAlpha() & 0xFF) * (1.0 - value));
        return Color2.fromArgb(Math.max(0, Math.min(255, alpha)), color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
    }

    @Override
    EffectItem copy() {
        AlphaEffect copy = new AlphaEffect();
        copy.value = value;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AlphaEffect && ((AlphaEffect) obj).value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
