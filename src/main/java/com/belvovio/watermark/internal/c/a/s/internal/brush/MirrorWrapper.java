/*
 * Tiling point wrapper that first wraps a point into the bounds like its parent, then reflects the
 * coordinate inside the tile when the source lies in an odd-numbered tile on an enabled axis, so
 * neighbouring tiles appear mirrored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.brush;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

public class MirrorWrapper
extends TileWrapper {
    private boolean flipX;
    private boolean flipY;

    public MirrorWrapper(FloatRectangle bounds, boolean flipX, boolean flipY) {
        super(bounds);
        this.flipX = flipX;
        this.flipY = flipY;
    }

    @Override
    protected void wrapPoint(FloatPoint source, FloatPoint result) {
        this.wrapX(source, result);
        this.wrapY(source, result);
        if (this.flipX) {
            this.mirrorX(source, result);
        }
        if (this.flipY) {
            this.mirrorY(source, result);
        }
    }

    private void mirrorX(FloatPoint source, FloatPoint result) {
        boolean odd = this.tileIndexX(source) % 2 != 0;
        if (odd) {
            // The parity comes from the source, not the wrapped result; with x 0 and width 10
            // (maxX 9), source 13 is in tile 1 and wraps to 3, which reflects to 0 + 9 - 3 = 6.
            result.setX(this.rect.getX() + this.maxX - result.getX());
        }
    }

    private void mirrorY(FloatPoint source, FloatPoint result) {
        boolean odd = this.tileIndexY(source) % 2 != 0;
        if (odd) {
            result.setY(this.rect.getY() + this.maxY - result.getY());
        }
    }
}
