/*
 * Holds the three components of one colour, fixed at construction; getComponents gives them in A,
 * B, C order as a new array on each call, so a caller changing that array leaves this colour
 * unchanged.
 */
package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A CalRGB colour (ISO 32000-1, 8.6.5.3): its components A, B and C, each from 0 to 1.
 */
public class CalRgbColor extends PdfColor {
    private final double componentA;
    private final double componentB;
    private final double componentC;

    /**
     * Values are stored as given, with no check against the range from 0 to 1.
     */
    public CalRgbColor(double componentA, double componentB, double componentC) {
        this.componentA = componentA;
        this.componentB = componentB;
        this.componentC = componentC;
    }

    public double getComponentA() {
        return componentA;
    }

    public double getComponentB() {
        return componentB;
    }

    public double getComponentC() {
        return componentC;
    }

    @Override
    public double[] getComponents() {
        return new double[]{componentA, componentB, componentC};
    }
}
