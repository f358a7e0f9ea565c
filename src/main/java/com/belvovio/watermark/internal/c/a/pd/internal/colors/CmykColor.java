package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * A DeviceCMYK colour (ISO 32000-1, 8.6.4.4): cyan, magenta, yellow and black from 0 to 1.
 */
public class CmykColor extends PdfColor {
    private final double cyan;
    private final double magenta;
    private final double yellow;
    private final double black;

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
        return new double[]{cyan, magenta, yellow, black};
    }
}
