package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ResourceValue;

/**
 * A color model: set R, G, B and alpha values of a color.
 */
public class ColorValue implements ResourceValue {
    /**
     * Each instance owns its own PdfColor, and the constructors copy into it rather than sharing.
     */
    private PdfColor color = new PdfColor();

    public ColorValue(byte red, byte green, byte blue) {
        // Masking with 0xff turns a signed byte into 0-255, so (byte) -1 becomes 255.
        PdfColor.fromRgb(0xff & red, 0xff & green, 0xff & blue).copyTo(color);
    }

    public ColorValue()
    {
        PdfColor.DEFAULT.copyTo(color);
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
        // Only alpha is replaced. A copy is the source because the result is written back into the
        // same color.
        PdfColor.fromArgb((0xff & value), color.copy()).copyTo(color);
    }

    @Override
    public ResourceValue deepClone() {
        ColorValue value = new ColorValue(this.getRed(), this.getGreen(), this.getBlue());
        // The byte constructor does not carry alpha over, so it is set separately.
        value.setAlpha(this.getAlpha());
        return value;
    }
}
