package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * A DeviceRGB colour (ISO 32000-1, 8.6.4.3): red, green and blue from 0 to 1. The colour made
 * without components is the default one, black, that stands for a colour not set.
 */
public class RgbColor extends PdfColor {
    private final double red;
    private final double green;
    private final double blue;
    private final boolean isDefault;

    public RgbColor() {
        this(0, 0, 0, true);
    }

    public RgbColor(double red, double green, double blue) {
        this(red, green, blue, false);
    }

    private RgbColor(double red, double green, double blue, boolean isDefault) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.isDefault = isDefault;
    }

    public double getRed() {
        return red;
    }

    public double getGreen() {
        return green;
    }

    public double getBlue() {
        return blue;
    }

    /** True for the colour made without components. */
    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public double[] getComponents() {
        return new double[]{red, green, blue};
    }
}
