package com.belvovio.watermark.internal.c.a.s.internal.paint;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;

/**
 * A paint of an encoded image placed through a matrix of its own and tiled by a wrap mode (a
 * stream paint, type 2).
 */
public class ImagePaint extends StreamBrush {

    private PaintMatrix matrix = new PaintMatrix();
    private int wrapMode;

    public ImagePaint(byte[] imageData) {
        super(imageData);
    }

    /** An image paint tiled by the wrap mode (.NET WrapMode: 0 tile ... 4 clamp). */
    public ImagePaint(byte[] imageData, int wrapMode) {
        super(imageData);
        this.wrapMode = wrapMode;
    }

    public final byte[] getImageData() {
        return getData();
    }

    @Override
    public PaintMatrix getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(Matrix value) {
        float[] m = value.getMatrixElements();
        matrix = new PaintMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /** The matrix the image is placed through (= getMatrix). */
    public final PaintMatrix getTransform() {
        return matrix;
    }

    public final void setTransform(PaintMatrix value) {
        matrix = value;
    }

    public final int getWrapMode() {
        return wrapMode;
    }

    public final void setWrapMode(int value) {
        wrapMode = value;
    }
}
