/*
 * Turns a region's area into a path group: the area's outline is walked flattened, and each run of
 * points from a move to a close or the next move becomes one closed polyline figure; a null region
 * gives an empty group.
 */
package com.belvovio.watermark.internal.c.a.i.t.shapes;

import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/** Regions as path groups: the outlines of a region's area, one closed figure each, filled alternate. */
public final class ObjectList {
    private ObjectList() {
    }

    public static PathGroup toPathGroup(Region region) {
        PathGroup group = new PathGroup();
        if (region == null) {
            return group;
        }
        // With a flatness of 0.25 the iterator gives curves as line segments, so only moves, lines
        // and closes come.
        PathIterator it = region.getArea().getPathIterator(null, 0.25);
        double[] c = new double[6];
        List<Color3> points = new ArrayList<Color3>();
        while (!it.isDone()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                // A move begins a new figure, so points gathered so far are flushed first.
                flush(group, points);
                points.add(new Color3(c[0], c[1]));
            } else if (type == PathIterator.SEG_LINETO) {
                points.add(new Color3(c[0], c[1]));
            } else if (type == PathIterator.SEG_CLOSE) {
                flush(group, points);
            }
            it.next();
        }
        flush(group, points);
        return group;
    }

    private static void flush(PathGroup group, List<Color3> points) {
        // A run of fewer than two points makes no figure and is dropped.
        if (points.size() > 1) {
            group.add(PathFigure.createPolyline(points.toArray(new Color3[0]), true));
        }
        points.clear();
    }
}
