/*
 * Keeps three int color channels as given; values outside 0 to 255 are neither clamped nor
 * rejected.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class RgbTriple extends ParameterBase {
    private int red;
    private int green;
    private int blue;

    public final void setRed(int value) {
        this.red = value;
    }

    public final void setGreen(int value) {
        this.green = value;
    }

    public final void setBlue(int value) {
        this.blue = value;
    }
}
