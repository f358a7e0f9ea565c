package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * How a shape's outline is dashed: its dash pattern (lengths of dashes and gaps in turn; none:
 * solid) and the pattern's offsets along x and y.
 */
public class PathSettings {
    private float[] matrix;
    private int alignX;
    private int alignY;

    /** The dash pattern; null for a solid outline. */
    public float[] getMatrix() {
        return matrix;
    }

    public void setMatrix(float[] value) {
        matrix = value;
    }

    public int getAlignX() {
        return alignX;
    }

    public void setAlignX(int value) {
        alignX = value;
    }

    public int getAlignY() {
        return alignY;
    }

    public void setAlignY(int value) {
        alignY = value;
    }
}
