package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * A font at a size: the em size in points, the style flags and the metrics of the face.
 */
public class Font {
    private final float emSize;
    private final int style;
    private final FontMetrics2 metrics;

    public Font(float emSize, int style, FontMetrics2 metrics) {
        this.emSize = emSize;
        this.style = style;
        this.metrics = metrics;
    }

    public float getSize() {
        return emSize;
    }

    public int getStyle() {
        return style;
    }

    public FontMetrics2 getMetrics() {
        return metrics;
    }
}
