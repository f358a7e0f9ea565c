package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/**
 * The transform a paint is drawn through: the matrix [a b c d e f] that maps (x, y) to
 * (a x + c y + e, b x + d y + f) (SVG 1.1, 7.4).
 */
public class FilterTransform {
    private final float[] elements;

    public FilterTransform(float a, float b, float c, float d, float e, float f) {
        this.elements = new float[]{a, b, c, d, e, f};
    }
}
