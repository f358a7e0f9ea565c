/*
 * Keeps the given point list by reference and returns that same list, so later changes to it show
 * through; nothing is checked for null or size.
 */
package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment;

import java.util.List;

/**
 * A segment of straight lines through its points.
 */
public class LineShape extends PathSegment {
    private final List<Color3> points;

    public LineShape(List<Color3> points) {
        this.points = points;
    }

    public List<Color3> getPoints() {
        return points;
    }
}
