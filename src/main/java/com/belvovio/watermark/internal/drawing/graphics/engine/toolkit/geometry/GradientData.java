package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour ramp of a gradient paint: each colour at its offset, the offsets rising from 0 to 1
 * (.NET ColorBlend).
 */
public class GradientData {
    private float[] offsets;

    private Color2[] colors;

    public float[] getOffsets() {
        return this.offsets;
    }

    public void setOffsets(float[] value) {
        this.offsets = value;
    }

    public Color2[] getColors() {
        return this.colors;
    }

    public void setColors(Color2[] value) {
        this.colors = value;
    }
}
