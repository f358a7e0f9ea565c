package com.belvovio.watermark.internal.core.imaging.vector.internal.paths;

import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The widened stroke as the cap shapes of this package read it: its left (start) and right (end)
 * outlines, and the cap path they draw into.
 */
public class PathBuilder extends LineStyle {

    public PathBuilder(FloatPoint[] points, float width) {
        super(points, width);
    }

    public LineStyle.Outline leftOutline() {
        return tipCaps().start();
    }

    public LineStyle.Outline rightOutline() {
        return tipCaps().end();
    }
}
