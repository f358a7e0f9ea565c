package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/**
 * A paint that fills with an image (the encoded bytes of a picture), repeated as its wrap mode
 * says (0 tile, 1 flip x, 2 flip y, 3 flip both, 4 clamp: .NET WrapMode), at an opacity, through a
 * transform.
 */
public class PatternImage extends FilterNode {
    private final byte[] data;

    private int repeat;

    private float opacity = 1f;

    private FilterTransform transform;

    public PatternImage(byte[] data) {
        this.data = data;
    }

    public void setRepeat(int value) {
        this.repeat = value;
    }

    public void setOpacity(float value) {
        this.opacity = value;
    }

    public void setTransform(FilterTransform value) {
        this.transform = value;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public float getOpacity() {
        return this.opacity;
    }

    public FilterTransform getTransform() {
        return this.transform;
    }
}
