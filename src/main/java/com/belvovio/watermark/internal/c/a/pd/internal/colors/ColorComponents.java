package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * The components of a colour in its colour space, each from 0 to 1.
 */
public class ColorComponents extends PdfColor {
    private final double[] components;

    public ColorComponents(double[] components) {
        this.components = components.clone();
    }

    @Override
    public double[] getComponents() {
        return this.components.clone();
    }
}
