package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour value a colour keeps beside its kind: the RGB of a system colour (a:sysClr/@lastClr)
 * or of a format colour, assigned as a copy and read back by the colour's comparisons and copies.
 * An empty colour until one is assigned.
 */
final class ColorBuffer {
    private final Composer owner;
    private Color2 color = new Color2();

    ColorBuffer(Composer owner) {
        this.owner = owner;
    }

    void assign(Color2 value) {
        color = value;
    }

    Color2 toColorFormat() {
        return color;
    }
}
