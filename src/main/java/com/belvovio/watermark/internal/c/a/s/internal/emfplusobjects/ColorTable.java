package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ParameterBase;

/**
 * An EMF+ color lookup table: one table of 256 bytes for each of the red, green, blue and alpha
 * channels, as EmfPlusColorReader reads them.
 */
public class ColorTable extends ParameterBase {
    private byte[] red;

    public final void setRed(byte[] value) {
        red = value;
    }

    private byte[] green;

    public final void setGreen(byte[] value) {
        green = value;
    }

    private byte[] blue;

    public final void setBlue(byte[] value) {
        blue = value;
    }

    private byte[] alpha;

    public final void setAlpha(byte[] value) {
        alpha = value;
    }
}
