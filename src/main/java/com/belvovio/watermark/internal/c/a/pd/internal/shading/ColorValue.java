package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ResourceValue;

/**
 * A color model: set R, G, B and alpha values of a color.
 */
public class ColorValue implements ResourceValue {
    /**
     * Each instance owns its own Color2, and the constructors copy into it rather than sharing.
     */
    private Color2 color = new Color2();

    public ColorValue(byte red, byte green, byte blue) {
        // Masking with 0xff turns a signed byte into 0-255, so (byte) -1 becomes 255.
        Color2.fromRgb(0xff & red, 0xff & green, 0xff & blue).copyTo(color);
    }

    public ColorValue()
    {
        Color2.DEFAULT.copyTo(color);
    }

    public byte getRed() {
        return color.getRed();
    }

    public byte getGreen() {
        return color.getGreen();
    }

    public byte getBlue() {
        return color.getBlue();
    }

    @Override
    public Object getNativeObject() {
        return color;
    }

    public byte getAlpha() {
        return color.getAlpha();
    }

    public void setAlpha(byte value) {
        // Only alpha is replaced; red, green and blue are read before the result is written back
        // into the same color.
        Color2.fromArgb(0xff & value, 0xff & color.getRed(), 0xff & color.getGreen(), 0xff & color.getBlue()).copyTo(color);
    }

    @Override
    public ResourceValue deepClone() {
        ColorValue value = new ColorValue(this.getRed(), this.getGreen(), this.getBlue());
        // The byte constructor does not carry alpha over, so it is set separately.
        value.setAlpha(this.getAlpha());
        return value;
    }

    /** The colour, read for its brightness. */
    public com.belvovio.watermark.internal.c.a.pd.internal.drawing.Vertex getValue() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.drawing.Vertex(0xff & color.getRed(),
                0xff & color.getGreen(), 0xff & color.getBlue());
    }
}
