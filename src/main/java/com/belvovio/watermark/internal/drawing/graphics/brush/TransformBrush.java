package com.belvovio.watermark.internal.drawing.graphics.brush;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.DisposableObject;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A brush with a geometric transform and a wrap mode (.NET WrapMode: 0 Tile, 1 TileFlipX,
 * 2 TileFlipY, 3 TileFlipXY, 4 Clamp), the base of the image and gradient brushes.
 */
public abstract class TransformBrush extends DisposableObject {
    private Matrix transform;
    private int wrapMode;

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int value) {
        wrapMode = value;
    }
}
