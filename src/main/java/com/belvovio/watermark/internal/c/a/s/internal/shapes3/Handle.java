package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Where a cap edge crosses an outline: the crossing point (null when none), and the number of
 * outline points walked before it, which the cap covers.
 */
public class Handle {
    private final FloatPoint point;
    private final int angle;

    public Handle(FloatPoint point, int angle) {
        this.point = point;
        this.angle = angle;
    }

    public FloatPoint getPoint() {
        return point;
    }

    public int getAngle() {
        return angle;
    }
}
