/*
 * Point wrapper that leaves coordinates unchanged: transform copies the source's x and y into
 * result without wrapping or clamping.
 */
package com.belvovio.watermark.internal.c.a.s.internal.brush;

import com.belvovio.watermark.internal.drawing.FloatPoint;

public class IdentityWrapper
implements PointWrapper {
    public IdentityWrapper() {
    }

    @Override
    public void transform(FloatPoint source, FloatPoint result) {
        result.setX(source.getX());
        result.setY(source.getY());
    }
}
