/*
 * Keeps an sRGB colour as three fractional channels and, when a colour is needed, turns each into
 * a byte and builds a Color2 from them. duplicate copies the channels and then calls copyEffectsTo
 * on the copy.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * An RGB colour (ECMA-376 20.1.2.3.32 srgbClr), its channels from 0 to 1.
 */
final class RgbEffect extends PaintEffect {
    private double red;
    private double green;
    private double blue;

    void setRed(double value) {
        red = value;
    }

    void setGreen(double value) {
        green = value;
    }

    void setBlue(double value) {
        blue = value;
    }

    @Override
    protected Color2 computeColor(PaintContext context) {
        return Color2.fromRgb(toByte(red), toByte(green), toByte(blue));
    }

    /**
     * Scales to 0..255, rounds, then clamps, so out-of-range channels are cut off: 0.5 gives
     * 127.5, rounded to 128; 1.2 gives 306, clamped to 255; -0.1 gives -26, clamped to 0.
     */
    private static int toByte(double channel) {
        return (int) Math.max(0, Math.min(255, Math.round(channel * 255)));
    }

    @Override
    public PaintEffect duplicate() {
        RgbEffect copy = new RgbEffect();
        copy.red = red;
        copy.green = green;
        copy.blue = blue;
        copyEffectsTo(copy);
        return copy;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && ((RgbEffect) obj).red == red && ((RgbEffect) obj).green == green && ((RgbEffect) obj).blue == blue;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Double.hashCode(red) ^ Double.hashCode(green) ^ Double.hashCode(blue);
    }
}
