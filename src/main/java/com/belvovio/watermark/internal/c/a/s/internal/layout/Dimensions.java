/*
 * Stores an int width and height as given; negative or zero values are accepted without checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Dimensions extends ParameterBase {
    private int width;
    private int height;

    public final void setWidth(int value) {
        this.width = value;
    }

    public final void setHeight(int value) {
        this.height = value;
    }
}
