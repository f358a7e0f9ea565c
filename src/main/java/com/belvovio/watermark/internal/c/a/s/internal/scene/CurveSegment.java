package com.belvovio.watermark.internal.c.a.s.internal.scene;

import com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A cubic Bezier segment of a page's path.
 */
public class CurveSegment extends CurveOperation {

    public CurveSegment(FloatPoint[] points) {
        super(points);
    }
}
