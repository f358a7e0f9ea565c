package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A CalGray colour (ISO 32000-1, 8.6.5.2): its one component A, from 0 to 1.
 */
public class CalGrayColor extends PdfColor {
    private final double value;

    public CalGrayColor(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public double[] getComponents() {
        return new double[]{value};
    }
}
