package com.belvovio.watermark.internal.core.render.graphics.internal.lines;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPoint;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A point of one outline of a widened stroke, as the line caps walk it.
 */
public class Anchor extends PathPoint {

    public Anchor(FloatPoint point) {
        super(point);
    }
}
