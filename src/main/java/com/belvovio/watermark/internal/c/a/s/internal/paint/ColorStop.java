package com.belvovio.watermark.internal.c.a.s.internal.paint;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;

/**
 * A colour of a gradient at a position of its ramp, 0 to 1 (a colour and position pair of a
 * .NET ColorBlend).
 */
public class ColorStop {
    private final ColorSpace2 color;
    private final float position;

    public ColorStop(ColorSpace2 color, float position) {
        this.color = color;
        this.position = position;
    }

    public final ColorSpace2 getColor() {
        return color;
    }

    public final float getPosition() {
        return position;
    }
}
