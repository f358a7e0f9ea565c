package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * A DeviceGray colour (ISO 32000-1, 8.6.4.2): from 0, black, to 1, white.
 */
public class GrayColor extends PdfColor {
    private final double gray;

    /** The initial DeviceGray colour (8.6.8, Table 74): 0, black. */
    public GrayColor() {
        this(0.0d);
    }

    public GrayColor(double gray) {
        this.gray = gray;
    }

    public double getGray() {
        return gray;
    }

    /** The gray level; the same as getGray. */
    public double getValue() {
        return gray;
    }

    @Override
    public double[] getComponents() {
        return new double[]{gray};
    }
}
