package com.belvovio.watermark.internal.core.api.shared.internal.emf;

/**
 * The frame of an enhanced metafile as its header gives it: the record type, the bounds (left,
 * top, right, bottom) in device units, and the resolution of the reference device in those units
 * per inch (from its size in pixels and in millimetres).
 */
public class EmfContext {
    private final int type;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final float widthMm;
    private final float heightMm;

    public EmfContext(int type, int left, int top, int right, int bottom, float widthMm, float heightMm) {
        this.type = type;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }

    public int getType() {
        return type;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /** The horizontal resolution of the reference device, in device units per inch. */
    public float getWidthMm() {
        return widthMm;
    }

    /** The vertical resolution of the reference device, in device units per inch. */
    public float getHeightMm() {
        return heightMm;
    }
}
