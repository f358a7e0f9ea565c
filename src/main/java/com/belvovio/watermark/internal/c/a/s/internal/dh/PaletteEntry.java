package com.belvovio.watermark.internal.c.a.s.internal.dh;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/** An entry of a palette: its colour and its opacity (0 to 1). */
public class PaletteEntry {
    private final Color color;
    private final float alpha;

    public PaletteEntry(Color color, float alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    public Color etZ() {
        return color;
    }

    public float if__2() {
        return alpha;
    }
}
