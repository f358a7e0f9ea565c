/*
 * Builds pointed corners for stroke outlines and clips them when the corner reaches past a limit.
 * paint takes the vertex and the incoming direction from the sink's Slot and decides, per outline
 * edge, whether a join is needed. It then computes two points from the stored and new offsets and
 * writes them into the node's start and end fields. The clip uses a conic sized by the pen's half
 * width under its transform. Results that are not finite leave the node unchanged.
 */
package com.belvovio.watermark.internal.chart.layout.render.internal.joins;

import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.Slot;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Conic;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

public class MiterJoin extends AbstractJoin {
    /**
     * Half the pen width scaled by the dash scale; it sizes the conic and is also the distance
     * limit for the miter corner.
     */
    private float width;
    private Conic miter;

    public MiterJoin(Pen pen) {
        this.width = pen.getDashScale() * (pen.getWidth() / 2.0f);
        this.miter = Conic.fromTransform(this.width, pen.getTransform().toAffineTransform());
    }

    @Override
    public void paint(OutlineSink outlineSink, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide) {
        paintJoin(outlineSink, outlineSink.getPathInfo(), fieldEndNode, floatPoint, offset, leftSide);
    }

    private void paintJoin(OutlineSink outlineSink, Slot slot, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide) {
        float dirX = slot.direction.getX();
        float dirY = slot.direction.getY();
        float nextX = floatPoint.getX();
        float nextY = floatPoint.getY();
        float pointX = slot.point.getX();
        float pointY = slot.point.getY();
        Offset offset2 = fieldEndNode.offset;
        // Points are stored only when both are finite, so a degenerate intersection keeps whatever
        // the node held before.
        if (needsLeft(outlineSink, fieldEndNode, leftSide)) {
            FloatPoint[] miterPoints = computeMiterPoints(pointX, pointY, dirX, dirY, nextX, nextY, offset2.firstX, offset2.firstY, offset.firstX, offset.firstY, this.width);
            if (Geometry.isFinite(miterPoints[0]) && Geometry.isFinite(miterPoints[1])) {
                fieldEndNode.firstStart = miterPoints[0];
                fieldEndNode.firstEnd = miterPoints[1];
            }
        }
        if (needsRight(outlineSink, fieldEndNode, leftSide)) {
            FloatPoint[] miterPoints2 = computeMiterPoints(pointX, pointY, dirX, dirY, nextX, nextY, offset2.secondX, offset2.secondY, offset.secondX, offset.secondY, this.width);
            if (Geometry.isFinite(miterPoints2[0]) && Geometry.isFinite(miterPoints2[1])) {
                fieldEndNode.secondStart = miterPoints2[0];
                fieldEndNode.secondEnd = miterPoints2[1];
            }
        }
    }

    /**
     * A node in second-only mode never gets a first-edge join. Otherwise the join is needed on
     * every multi-segment path, and on a single segment only when firstSide matches.
     */
    private boolean needsLeft(OutlineSink outlineSink, FieldEndNode fieldEndNode, boolean leftSide) {
        if (fieldEndNode.mode.isSecondOnly()) {
            return false;
        }
        return !outlineSink.isSingleSegment() || isOnSide(fieldEndNode.firstSide, leftSide);
    }

    /**
     * Second-only mode always takes the second-edge join, mirroring needsLeft.
     */
    private boolean needsRight(OutlineSink outlineSink, FieldEndNode fieldEndNode, boolean leftSide) {
        if (fieldEndNode.mode.isSecondOnly()) {
            return true;
        }
        return !outlineSink.isSingleSegment() || isOnSide(fieldEndNode.secondSide, leftSide);
    }

    // Returns the miter corner twice, or two clipped points when the corner lies farther than the limit.
    protected FloatPoint[] computeMiterPoints(float pointX, float pointY, float inX, float inY, float outX, float outY, float firstOffsetX, float firstOffsetY, float secondOffsetX, float secondOffsetY, float limit) {
        // Fallbacks are the vertex plus each offset, used when the conic has no crossing with the
        // clip line.
        FloatPoint firstFallback = new FloatPoint(pointX + firstOffsetX, pointY + firstOffsetY);
        FloatPoint secondFallback = new FloatPoint(pointX + secondOffsetX, pointY + secondOffsetY);
        FloatPoint intersection = computeIntersection(pointX, pointY, inX, inY, outX, outY, firstOffsetX, firstOffsetY, secondOffsetX, secondOffsetY);
        FloatPoint firstPoint = intersection;
        FloatPoint secondPoint = intersection;
        FloatPoint origin = new FloatPoint(pointX, pointY);
        float distance = (float) Geometry.pointDistance(origin, intersection);
        // Example: if the shifted edges meet at (5,5) from a vertex at (0,0) with limit 5, the
        // distance is about 7.07, so both points are clipped. At or within the limit, both points
        // stay on the corner.
        if (limit < distance) {
            firstPoint = clipMiter(origin, intersection, distance, firstOffsetX, firstOffsetY);
            if (firstPoint == null) {
                firstPoint = firstFallback;
            }
            secondPoint = clipMiter(origin, intersection, distance, secondOffsetX, secondOffsetY);
            if (secondPoint == null) {
                secondPoint = secondFallback;
            }
        }
        return new FloatPoint[]{firstPoint, secondPoint};
    }

    private FloatPoint clipMiter(FloatPoint origin, FloatPoint corner, float maxDistance, float offsetX, float offsetY) {
        // Works in vertex-relative coordinates. The line through the offset, built with the
        // vertex-to-corner vector, is intersected with the conic, and the crossing nearer that
        // vector's tip, the corner, is kept.
        FloatPoint direction = new FloatPoint(corner.getX() - origin.getX(), corner.getY() - origin.getY());
        FloatPoint[] intersections = this.miter.intersectLine(new Line(new FloatPoint(offsetX, offsetY), direction));
        if (intersections == null) {
            return null;
        }
        // A non-null result is indexed at 0 and 1, and the chosen point is changed in place before
        // it is returned.
        FloatPoint point = Geometry.pointDistance(intersections[0], direction) < Geometry.pointDistance(intersections[1], direction) ? intersections[0] : intersections[1];
        point.setX(point.getX() + origin.getX());
        point.setY(point.getY() + origin.getY());
        // A crossing beyond the corner would lengthen the miter, so the corner itself is used
        // instead.
        if (Geometry.pointDistance(origin, point) > maxDistance) {
            point = corner;
        }
        return point;
    }
}
