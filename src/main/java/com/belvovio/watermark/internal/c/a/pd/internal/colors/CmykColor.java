/*
 * A colour that holds its four components as given, with no range check, and hands them to callers
 * in the order C, M, Y, K.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * A DeviceCMYK colour (ISO 32000-1, 8.6.4.4): cyan, magenta, yellow and black from 0 to 1.
 */
public class CmykColor extends PdfColor {
    private final double cyan;
    private final double magenta;
    private final double yellow;
    private final double black;

    /** The initial DeviceCMYK colour (8.6.8, Table 74): 0 0 0 1, black. */
    public CmykColor() {
        this(0.0d, 0.0d, 0.0d, 1.0d);
    }

    public CmykColor(double cyan, double magenta, double yellow, double black) {
        this.cyan = cyan;
        this.magenta = magenta;
        this.yellow = yellow;
        this.black = black;
    }

    public double getCyan() {
        return cyan;
    }

    public double getMagenta() {
        return magenta;
    }

    public double getYellow() {
        return yellow;
    }

    public double getBlack() {
        return black;
    }

    @Override
    public double[] getComponents() {
        // A new array is made on each call, so changing it leaves the colour as it was.
        return new double[]{cyan, magenta, yellow, black};
    }
}
