package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A Lab colour (ISO 32000-1, 8.6.5.4): L* from 0 to 100, a* and b* within the ranges of its colour
 * space.
 */
public class LabColor extends PdfColor {
    private final double lightness;
    private final double a;
    private final double b;

    public LabColor(double lightness, double a, double b) {
        this.lightness = lightness;
        this.a = a;
        this.b = b;
    }

    public double getLightness() {
        return lightness;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    @Override
    public double[] getComponents() {
        return new double[]{lightness, a, b};
    }
}
