/*
 * Contract for mapping a source point into a result point that the caller supplies.
 */
package com.belvovio.watermark.internal.c.a.s.internal.brush;

import com.belvovio.watermark.internal.drawing.FloatPoint;

public interface PointWrapper {
    public void transform(FloatPoint source, FloatPoint result);
}
