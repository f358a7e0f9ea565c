/*
 * Turns a Java 2D shape's outline into a path group by walking its path iterator once: each
 * move-to starts a new operation batch, straight points pile up in a list that is flushed into the
 * batch as one run when a curve, close, new subpath or the end comes, and curves go in as
 * four-point cubic Beziers. The fill mode comes from the iterator's winding rule.
 */
package com.belvovio.watermark.internal.c.a.s.internal.paths;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.PathDrawing;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a path group of the outline of a region or shape: one figure a subpath, straight segments
 * and cubic Bezier segments (a quadratic segment raised to a cubic one).
 */
public final class PathConverter {
    private PathConverter() {
    }

    public static PathGroup convert(PathDrawing region) {
        // The mode fromShape took from the area's winding rule is replaced by the next line.
        PathGroup group = fromShape(region.getArea());
        // A region fills by the non-zero winding rule.
        group.setFillMode(1);
        return group;
    }

    public static PathGroup fromShape(Shape shape) {
        PathGroup group = new PathGroup();
        PathIterator iterator = shape.getPathIterator(null);
        // Six floats hold the largest segment, a cubic's two control points and its end point.
        float[] coords = new float[6];
        OperationBatch batch = null;
        List<FloatPoint> line = new ArrayList<FloatPoint>();
        FloatPoint current = new FloatPoint();
        FloatPoint start = new FloatPoint();
        while (!iterator.isDone()) {
            int type = iterator.currentSegment(coords);
            switch (type) {
                // The points gathered for the previous subpath are flushed into its batch before
                // that batch is added, and the new start point opens the next run.
                case PathIterator.SEG_MOVETO:
                    flushLine(batch, line);
                    if (batch != null) {
                        group.addChild(batch);
                    }
                    batch = new OperationBatch();
                    current = new FloatPoint(coords[0], coords[1]);
                    start = current;
                    line.add(current);
                    break;
                case PathIterator.SEG_LINETO:
                    current = new FloatPoint(coords[0], coords[1]);
                    line.add(current);
                    break;
                case PathIterator.SEG_QUADTO: {
                    // A quadratic segment as a cubic one: the control points are two thirds of
                    // the way from each end to the quadratic control point.
                    flushLine(batch, line);
                    FloatPoint end = new FloatPoint(coords[2], coords[3]);
                    // For current (0,0), control (3,3) and end (6,0), c1 is (2,2) and c2 is (4,2).
                    FloatPoint c1 = new FloatPoint(current.getX() + 2f / 3f * (coords[0] - current.getX()),
                            current.getY() + 2f / 3f * (coords[1] - current.getY()));
                    FloatPoint c2 = new FloatPoint(end.getX() + 2f / 3f * (coords[0] - end.getX()),
                            end.getY() + 2f / 3f * (coords[1] - end.getY()));
                    batch.addBezier(new FloatPoint[] {current, c1, c2, end});
                    current = end;
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    flushLine(batch, line);
                    FloatPoint end = new FloatPoint(coords[4], coords[5]);
                    batch.addBezier(new FloatPoint[] {current, new FloatPoint(coords[0], coords[1]),
                            new FloatPoint(coords[2], coords[3]), end});
                    current = end;
                    break;
                }
                // The remaining kind is SEG_CLOSE: the batch is marked closed but is not added to
                // the group until the next move-to or the end, and the current point goes back to
                // the subpath's start.
                default:
                    flushLine(batch, line);
                    if (batch != null) {
                        batch.setClosed(true);
                    }
                    current = start;
                    break;
            }
            iterator.next();
        }
        flushLine(batch, line);
        if (batch != null) {
            group.addChild(batch);
        }
        // Fill mode 0 stands for even-odd and 1 for non-zero.
        group.setFillMode(iterator.getWindingRule() == PathIterator.WIND_EVEN_ODD ? 0 : 1);
        return group;
    }

    /**
     * Adds the gathered points as one run only when there is a batch and at least one point, and
     * always empties the list so no point is added twice.
     */
    private static void flushLine(OperationBatch batch, List<FloatPoint> line) {
        if (batch != null && line.size() > 0) {
            batch.addPoints(line.toArray(new FloatPoint[0]));
        }
        line.clear();
    }
}
