/*
 * Shared helpers for join renderers at a stroke vertex. isOnSide decides whether an outline edge
 * lies on the requested side. computeIntersection finds where the shifted incoming and outgoing
 * edges meet.
 */
package com.belvovio.watermark.internal.chart.layout.render.internal.joins;

import com.belvovio.watermark.internal.c.a.s.internal.curve.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.GeometryUtils;

abstract class AbstractJoin implements JoinRenderer {
    /**
     * True only for LEFT with leftSide set or RIGHT with it clear; any other Side value gives
     * false.
     */
    protected boolean isOnSide(GeometryUtils.Side side, boolean leftSide) {
        return (leftSide && side == GeometryUtils.Side.LEFT) || (!leftSide && side == GeometryUtils.Side.RIGHT);
    }

    // Intersects the incoming edge shifted by the first offset with the outgoing edge shifted by the second offset.
    protected FloatPoint computeIntersection(float pointX, float pointY, float inX, float inY, float outX, float outY, float firstOffsetX, float firstOffsetY, float secondOffsetX, float secondOffsetY) {
        // The incoming edge runs from point minus in to point, and the outgoing edge from point to
        // point plus out, each moved by its own offset.
        float x1 = (pointX - inX) + firstOffsetX;
        float y1 = (pointY - inY) + firstOffsetY;
        float x2 = pointX + firstOffsetX;
        float y2 = pointY + firstOffsetY;
        float x3 = pointX + secondOffsetX;
        float y3 = pointY + secondOffsetY;
        float x4 = pointX + outX + secondOffsetX;
        float y4 = pointY + outY + secondOffsetY;
        float[] result = new float[2];
        MathUtils.intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, result, 0);
        return new FloatPoint(result[0], result[1]);
    }
}
