package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A colour of a Separation colour space (ISO 32000-1, 8.6.6.4): its tint, from 0 to 1.
 */
public class SeparationColor extends PdfColor {
    private final double tint;

    public SeparationColor(double tint) {
        this.tint = tint;
    }

    public double getTint() {
        return tint;
    }

    @Override
    public double[] getComponents() {
        return new double[]{tint};
    }
}
