package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour at an offset along a gradient, 0 its start and 1 its end.
 */
public class GradientStop {
    private final Color2 color;
    private final float offset;

    public GradientStop(Color2 color, float offset) {
        this.color = color;
        this.offset = offset;
    }

    public final Color2 getColor() {
        return color;
    }

    public final float getOffset() {
        return offset;
    }
}
