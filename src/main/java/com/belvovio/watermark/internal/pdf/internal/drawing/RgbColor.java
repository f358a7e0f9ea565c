package com.belvovio.watermark.internal.pdf.internal.drawing;

import com.belvovio.watermark.internal.pdf.DeviceColor;

/**
 * A colour as its red, green and blue bytes (0 to 255, held as unsigned bytes).
 */
public final class RgbColor {
    private final byte red;
    private final byte green;
    private final byte blue;

    public RgbColor(int red, int green, int blue) {
        this.red = (byte) red;
        this.green = (byte) green;
        this.blue = (byte) blue;
    }

    /** The colour in DeviceRGB, each component rounded to a byte. */
    public static RgbColor fromColor(DeviceColor color) {
        java.awt.Color rgb = color.toRgb();
        return new RgbColor(rgb.getRed(), rgb.getGreen(), rgb.getBlue());
    }

    public byte getRed() {
        return red;
    }

    public byte getGreen() {
        return green;
    }

    public byte getBlue() {
        return blue;
    }
}
