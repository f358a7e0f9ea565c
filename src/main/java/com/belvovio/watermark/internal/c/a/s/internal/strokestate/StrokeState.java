package com.belvovio.watermark.internal.c.a.s.internal.strokestate;

import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.c.a.s.internal.segments.Segment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.CurvePathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.PathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.SegmentType;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.Slot;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.GeometryUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A state of the stroke outliner. Each edge of the path is offset to both sides of every outline
 * of the sink (its alignment gives the offsets); where an edge meets the one before, the
 * outline's join shapes the corner. A figure's outlines go to the sink's output when the figure
 * ends (a move, a close, the end of the path).
 */
public abstract class StrokeState {
    private static final FloatPoint ORIGIN = new FloatPoint(0.0f, 0.0f);

    protected final OutlineSink sink;

    protected StrokeState(OutlineSink sink) {
        this.sink = sink;
    }

    /**
     * Opens the first edge of a figure at the current point, or joins the edge to the one before.
     */
    protected abstract void beginEdge(FieldEndNode node, float dirX, float dirY, Offset offset);

    public void moveTo(float x, float y) {
        endFigure();
        Slot slot = sink.getPathInfo();
        slot.point = new FloatPoint(x, y);
        slot.start = new FloatPoint(x, y);
        slot.direction = null;
        slot.startDirection = null;
    }

    public void lineTo(float x, float y) {
        Slot slot = sink.getPathInfo();
        float px = slot.point.getX();
        float py = slot.point.getY();
        float dx = x - px;
        float dy = y - py;
        if (dx == 0.0f && dy == 0.0f) {
            return;
        }
        markStart(dx, dy);
        for (FieldEndNode node : sink.getSegments()) {
            Offset offset = new Offset(node.alignment.getOffset(dx, dy));
            beginEdge(node, dx, dy, offset);
            sink.lineOuter(node, x + offset.firstX, y + offset.firstY);
            sink.lineInner(node, x + offset.secondX, y + offset.secondY);
            node.offset = offset;
        }
        advance(x, y, dx, dy);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        Slot slot = sink.getPathInfo();
        float px = slot.point.getX();
        float py = slot.point.getY();
        float sx = x1 - px;
        float sy = y1 - py;
        if (sx == 0.0f && sy == 0.0f) {
            sx = x2 - px;
            sy = y2 - py;
        }
        float ex = x2 - x1;
        float ey = y2 - y1;
        if (ex == 0.0f && ey == 0.0f) {
            ex = x2 - px;
            ey = y2 - py;
        }
        if (sx == 0.0f && sy == 0.0f) {
            return;
        }
        markStart(sx, sy);
        float[] points = {px, py, x1, y1, x2, y2};
        for (FieldEndNode node : sink.getSegments()) {
            beginEdge(node, sx, sy, new Offset(node.alignment.getOffset(sx, sy)));
            PathSegment segment = node.alignment.offsetQuadratic(points, 0);
            if (segment.type == SegmentType.QUAD) {
                sink.quadOuter(node, segment.points1[2], segment.points1[3], segment.points1[4], segment.points1[5]);
                sink.quadInner(node, segment.points2[2], segment.points2[3], segment.points2[4], segment.points2[5]);
            } else {
                sink.lineOuter(node, segment.points1[2], segment.points1[3]);
                sink.lineInner(node, segment.points2[2], segment.points2[3]);
            }
            node.offset = new Offset(node.alignment.getOffset(ex, ey));
        }
        advance(x2, y2, ex, ey);
    }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        Slot slot = sink.getPathInfo();
        float px = slot.point.getX();
        float py = slot.point.getY();
        float[] start = firstDirection(px, py, x1, y1, x2, y2, x3, y3);
        float[] end = firstDirection(x3, y3, x2, y2, x1, y1, px, py);
        if (start == null) {
            return;
        }
        markStart(start[0], start[1]);
        float[] points = {px, py, x1, y1, x2, y2, x3, y3};
        for (FieldEndNode node : sink.getSegments()) {
            beginEdge(node, start[0], start[1], new Offset(node.alignment.getOffset(start[0], start[1])));
            CurvePathSegment segment = node.alignment.offsetCubic(points, 0);
            if (segment.type == SegmentType.CURVE) {
                sink.cubicOuter(node, segment.points1[2], segment.points1[3], segment.points1[4], segment.points1[5], segment.points1[6], segment.points1[7]);
                sink.cubicInner(node, segment.points2[2], segment.points2[3], segment.points2[4], segment.points2[5], segment.points2[6], segment.points2[7]);
            } else {
                sink.lineOuter(node, segment.points1[2], segment.points1[3]);
                sink.lineInner(node, segment.points2[2], segment.points2[3]);
            }
            node.offset = new Offset(node.alignment.getOffset(-end[0], -end[1]));
        }
        advance(x3, y3, -end[0], -end[1]);
    }

    /**
     * Draws the edge back to the figure's first point, joins it to the first edge there and
     * closes the outer side; the figure's outlines then go to the output.
     */
    public void closePath() {
        Slot slot = sink.getPathInfo();
        if (slot.direction == null) {
            return;
        }
        lineTo(slot.start.getX(), slot.start.getY());
        float dx = slot.startDirection.getX();
        float dy = slot.startDirection.getY();
        for (FieldEndNode node : sink.getSegments()) {
            Offset offset = node.startOffset;
            join(node, dx, dy, offset);
            sink.lineOuter(node, slot.start.getX() + offset.firstX, slot.start.getY() + offset.firstY);
            sink.lineInner(node, slot.start.getX() + offset.secondX, slot.start.getY() + offset.secondY);
            sink.closeOuter(node);
        }
        endFigure();
        slot.point = new FloatPoint(slot.start.getX(), slot.start.getY());
    }

    public void pathDone() {
        endFigure();
        sink.finish();
    }

    /**
     * Opens both sides of a figure's first edge at the current point.
     */
    protected void open(FieldEndNode node, Offset offset) {
        Slot slot = sink.getPathInfo();
        float px = slot.point.getX();
        float py = slot.point.getY();
        sink.moveOuter(node, px + offset.firstX, py + offset.firstY);
        node.inner.add(Segment.moveTo(px + offset.secondX, py + offset.secondY));
        node.startOffset = offset;
    }

    /**
     * Lets the outline's join shape the corner at the current point between the edge that reached
     * it and an edge leaving in direction (dirX, dirY) with the given offsets, then carries each
     * side to where the new edge starts.
     */
    protected void join(FieldEndNode node, float dirX, float dirY, Offset offset) {
        Slot slot = sink.getPathInfo();
        float inX = slot.direction.getX();
        float inY = slot.direction.getY();
        float px = slot.point.getX();
        float py = slot.point.getY();
        node.firstStart = null;
        node.firstEnd = null;
        node.secondStart = null;
        node.secondEnd = null;
        node.firstSide = GeometryUtils.sideOf(ORIGIN, slot.direction, new FloatPoint(node.offset.firstX, node.offset.firstY));
        node.secondSide = GeometryUtils.sideOf(ORIGIN, slot.direction, new FloatPoint(node.offset.secondX, node.offset.secondY));
        // A turn to the right (clockwise on the device) puts the outside of the corner on the left.
        boolean leftSide = inX * dirY - inY * dirX > 0.0f;
        if (node.join != null) {
            node.join.paint(sink, node, new FloatPoint(dirX, dirY), offset, leftSide);
        }
        carry(node, node.firstStart, node.firstEnd, px + offset.firstX, py + offset.firstY, false);
        carry(node, node.secondStart, node.secondEnd, px + offset.secondX, py + offset.secondY, true);
    }

    private void carry(FieldEndNode node, FloatPoint start, FloatPoint end, float x, float y, boolean second) {
        boolean any = false;
        if (start != null && Geometry.isFinite(start)) {
            sink.addLineTo(node, start.getX(), start.getY(), second);
            any = true;
        }
        if (end != null && Geometry.isFinite(end) && end != start) {
            sink.addLineTo(node, end.getX(), end.getY(), second);
            any = true;
        }
        if (!any) {
            sink.addLineTo(node, x, y, second);
        }
    }

    // Keeps the direction of a figure's first edge, for the join a close makes.
    private void markStart(float dx, float dy) {
        Slot slot = sink.getPathInfo();
        if (slot.startDirection == null) {
            slot.startDirection = new FloatPoint(dx, dy);
        }
    }

    private void advance(float x, float y, float dx, float dy) {
        Slot slot = sink.getPathInfo();
        slot.point = new FloatPoint(x, y);
        slot.direction = new FloatPoint(dx, dy);
    }

    private void endFigure() {
        Slot slot = sink.getPathInfo();
        if (slot.direction != null) {
            sink.emitAll();
        }
        slot.direction = null;
        slot.startDirection = null;
    }

    // The first non-zero direction from (x0, y0) to the following points, or null.
    private static float[] firstDirection(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float[] xs = {x1, x2, x3};
        float[] ys = {y1, y2, y3};
        for (int i = 0; i < 3; i++) {
            if (xs[i] != x0 || ys[i] != y0) {
                return new float[]{xs[i] - x0, ys[i] - y0};
            }
        }
        return null;
    }
}
