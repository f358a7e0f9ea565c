/*
 * A colour held as four 0-255 components, built from separate values or from a packed ARGB int;
 * several getters are aliases for the same field.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/** An ARGB colour of the SVG paints, each component 0 to 255. */
public class FilterUtils {
    /** The initial fill of SVG shapes: opaque black (SVG 1.1, 11.2). */
    public static final FilterUtils DEFAULT_COLOR = new FilterUtils(255, 0, 0, 0);

    private final int alpha;

    private final int red;

    private final int green;

    private final int blue;

    public FilterUtils(int alpha, int red, int green, int blue) {
        // Masking keeps only the low byte, so out-of-range input wraps rather than clamps: 256
        // becomes 0, -1 becomes 255.
        this.alpha = alpha & 0xFF;
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
    }

    public static FilterUtils fromArgb(int alpha, int red, int green, int blue) {
        return new FilterUtils(alpha, red, green, blue);
    }

    public static FilterUtils fromColor(Color2 color) {
        int argb = color.toArgb();
        // Each shift brings one byte of the packed value down, and the constructor's mask drops
        // the rest, sign bits included: 0x80FF4020 gives alpha 128, red 255, green 64, blue 32.
        return new FilterUtils(argb >>> 24, argb >> 16, argb >> 8, argb);
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getA() {
        return this.alpha;
    }

    public int getR() {
        return this.red;
    }

    public int getG() {
        return this.green;
    }

    public int getB() {
        return this.blue;
    }

    /** The red component. */
    public int getComponent1() {
        return this.red;
    }

    /** The green component. */
    public int getComponent2() {
        return this.green;
    }

    /** The blue component. */
    public int getComponent3() {
        return this.blue;
    }
}
