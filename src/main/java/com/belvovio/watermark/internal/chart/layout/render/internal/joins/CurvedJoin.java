/*
 * Rounds the outer side of a stroke corner with arcs and joins the inner side at a single point.
 * paint reads the vertex and the incoming direction from the sink's Slot. For each of the two
 * outline edges it then either emits an arc from the node's stored offset to the new Offset, or
 * stores the intersection of the two shifted edges in the node's start and end points. Arc
 * segments are relative to the vertex; they are translated and forwarded to the sink with a flag
 * naming the first or second outline edge.
 */
package com.belvovio.watermark.internal.chart.layout.render.internal.joins;

import com.belvovio.watermark.internal.chart.layout.render.internal.arc.Arc;
import com.belvovio.watermark.internal.chart.layout.render.internal.arc.ArcTemplate;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.Slot;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.c.a.s.internal.segments.Segment;
import com.belvovio.watermark.internal.c.a.s.internal.segments.SegmentPath;
import com.belvovio.watermark.internal.chart.layout.render.internal.path.PathVisitor;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class CurvedJoin extends AbstractJoin {
    /**
     * Arc shape for the first outline edge, built from the first width; rightStroke plays the same
     * part for the second edge.
     */
    private final ArcTemplate leftStroke;
    private final ArcTemplate rightStroke;

    public CurvedJoin(float firstWidth, float secondWidth, AffineTransform affineTransform) {
        this.leftStroke = new ArcTemplate(firstWidth, affineTransform);
        this.rightStroke = new ArcTemplate(secondWidth, affineTransform);
    }

    @Override
    public void paint(OutlineSink outlineSink, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide) {
        paintJoin(outlineSink, outlineSink.getPathInfo(), fieldEndNode, floatPoint, offset, leftSide);
    }

    /**
     * Slot.point is the vertex, Slot.direction the incoming edge vector and floatPoint the
     * outgoing one; fieldEndNode.offset supplies each arc's start offsets and offset its end
     * offsets.
     */
    private void paintJoin(OutlineSink outlineSink, Slot slot, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide) {
        float dirX = slot.direction.getX();
        float dirY = slot.direction.getY();
        float nextX = floatPoint.getX();
        float nextY = floatPoint.getY();
        float pointX = slot.point.getX();
        float pointY = slot.point.getY();
        Offset offset2 = fieldEndNode.offset;
        // With a single segment only one edge is rounded and no intersection is stored: the first
        // edge when its side matches, otherwise the second, without checking secondSide.
        if (outlineSink.isSingleSegment()) {
            if (isOnSide(fieldEndNode.firstSide, leftSide)) {
                drawCurve(this.leftStroke, outlineSink, fieldEndNode, pointX, pointY, offset2.firstX, offset2.firstY, offset.firstX, offset.firstY, false, leftSide);
                return;
            } else {
                drawCurve(this.rightStroke, outlineSink, fieldEndNode, pointX, pointY, offset2.secondX, offset2.secondY, offset.secondX, offset.secondY, true, leftSide);
                return;
            }
        }
        if (isOnSide(fieldEndNode.firstSide, leftSide)) {
            drawCurve(this.leftStroke, outlineSink, fieldEndNode, pointX, pointY, offset2.firstX, offset2.firstY, offset.firstX, offset.firstY, false, leftSide);
        } else {
            // This edge gets no arc; the two shifted edges meet at one point, which becomes both
            // the end and the start of the first outline edge.
            FloatPoint intersection = computeIntersection(pointX, pointY, dirX, dirY, nextX, nextY, offset2.firstX, offset2.firstY, offset.firstX, offset.firstY);
            fieldEndNode.firstEnd = intersection;
            fieldEndNode.firstStart = intersection;
        }
        if (isOnSide(fieldEndNode.secondSide, leftSide)) {
            drawCurve(this.rightStroke, outlineSink, fieldEndNode, pointX, pointY, offset2.secondX, offset2.secondY, offset.secondX, offset.secondY, true, leftSide);
            return;
        }
        FloatPoint intersection2 = computeIntersection(pointX, pointY, dirX, dirY, nextX, nextY, offset2.secondX, offset2.secondY, offset.secondX, offset.secondY);
        fieldEndNode.secondEnd = intersection2;
        fieldEndNode.secondStart = intersection2;
    }

    /**
     * secondEdge tells the sink which outline edge receives the segments; leftSide goes to Arc,
     * whose isReversed decides the order in which the segments are walked.
     */
    private void drawCurve(ArcTemplate template, OutlineSink outlineSink, FieldEndNode fieldEndNode, float pointX, float pointY, float fromX, float fromY, float toX, float toY, boolean secondEdge, boolean leftSide) {
        // Nothing to round off when both offsets coincide
        if (Geometry.isNearCoords(fromX, fromY, toX, toY, 1.0E-5f)) {
            return;
        }
        Arc arc = new Arc(template, fromX, fromY, toX, toY, leftSide);
        drawPath(outlineSink, fieldEndNode, pointX, pointY, secondEdge, arc.isReversed(), arc.getSegments());
    }

    /**
     * The visitor drops moveTo, closePath and endPath, so only drawing segments reach the sink;
     * each point is shifted by origin, turning vertex-relative arc coordinates into absolute ones.
     */
    private void drawPath(final OutlineSink outlineSink, final FieldEndNode fieldEndNode, final float originX, final float originY, final boolean secondEdge, boolean reversed, SegmentPath segments) {
        PathVisitor visitor = new PathVisitor() {
            @Override
            public void moveTo(float x, float y) {
            }

            @Override
            public void lineTo(float x, float y) {
                outlineSink.addLineTo(fieldEndNode, originX + x, originY + y, secondEdge);
            }

            @Override
            public void quadTo(float x1, float y1, float x2, float y2) {
                outlineSink.addQuadTo(fieldEndNode, originX + x1, originY + y1, originX + x2, originY + y2, secondEdge);
            }

            @Override
            public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
                outlineSink.addCubicTo(fieldEndNode, originX + x1, originY + y1, originX + x2, originY + y2, originX + x3, originY + y3, secondEdge);
            }

            @Override
            public void closePath() {
            }

            @Override
            public void endPath() {
            }
        };
        Iterator<Segment> iterator = reversed ? segments.reverseIterator() : segments.forwardIterator();
        while (iterator.hasNext()) {
            // Each segment dispatches to the visitor method for its own kind, so line, quad and
            // cubic pieces keep their type when they reach the sink.
            iterator.next().accept(visitor);
        }
    }
}
