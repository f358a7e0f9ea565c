/*
 * Turns a Region's area into a PathGroup by walking the area's Java2D path iterator. Each subpath
 * becomes a PathFigure: lines are added as two-point runs, quadratic curves are raised to cubics,
 * and a close marks the figure closed. lastX and lastY carry the current point from one segment to
 * the next, since the iterator gives only end and control points.
 */
package com.belvovio.watermark.internal.lib.core.imaging.port.outline;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathFigure;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;

import java.awt.geom.PathIterator;

/**
 * The outline of a region as a path: one closed figure for each boundary.
 */
public final class RegionOutliner {
    private RegionOutliner() {
    }

    public static PathGroup toPath(Region region) {
        PathGroup path = new PathGroup();
        // the boundaries of an area enclose it by the even-odd rule
        path.setFillMode(0);
        PathFigure figure = null;
        // Six floats hold the most coordinates a segment has, the three points of a cubic.
        float[] c = new float[6];
        float lastX = 0;
        float lastY = 0;
        // getArea hands back a copy, so walking it leaves the region unchanged.
        for (PathIterator it = region.getArea().getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    // A new subpath ends the previous figure, which is added only if it has
                    // segments.
                    addFigure(path, figure);
                    figure = new PathFigure();
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    figure.addLines(new Color3[] { new Color3(lastX, lastY), new Color3(c[0], c[1]) });
                    lastX = c[0];
                    lastY = c[1];
                    break;
                // From (0,0) with control (3,3) to (6,0), the cubic's control points are (2,2) and
                // (4,2).
                case PathIterator.SEG_QUADTO:
                    // the cubic curve of the same shape
                    figure.addBeziers(new Color3[] { new Color3(lastX, lastY),
                            new Color3(lastX + 2f / 3f * (c[0] - lastX), lastY + 2f / 3f * (c[1] - lastY)),
                            new Color3(c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3])),
                            new Color3(c[2], c[3]) });
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    figure.addBeziers(new Color3[] { new Color3(lastX, lastY), new Color3(c[0], c[1]),
                            new Color3(c[2], c[3]), new Color3(c[4], c[5]) });
                    lastX = c[4];
                    lastY = c[5];
                    break;
                case PathIterator.SEG_CLOSE:
                    figure.setClosed(true);
                    break;
            }
        }
        // Adds the last figure, which no later move-to would add.
        addFigure(path, figure);
        return path;
    }

    private static void addFigure(PathGroup path, PathFigure figure) {
        if (figure != null && figure.getSegmentCount() > 0) {
            path.addFigure(figure);
        }
    }
}
