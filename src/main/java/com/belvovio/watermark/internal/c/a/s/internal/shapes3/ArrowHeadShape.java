/*
 * Draws the triangle at the tip end of the segment, with cap handles on its base. computeGeometry
 * must run first: it sets the points and both handles that computeCaps dereferences and that
 * emitPath draws.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class ArrowHeadShape extends ArrowBaseShape {

    public ArrowHeadShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    @Override
    public void computeGeometry() {
        computeBasePoints(tipStart, tipEnd);
        // Both handles come from the same base points and differ only in the anchor iterator, the
        // start or end of tipSpec.
        startHandle = createHandle(tipSpec.start().getTipAnchors());
        endHandle = createHandle(tipSpec.end().getTipAnchors());
        placeTipCap(path.tipCaps().start(), startHandle.getAngle());
        placeTipCap(path.tipCaps().end(), endHandle.getAngle());

    }

    @Override
    public void computeCaps() {
        if (startHandle.getPoint() != null)
            path.setStartPoint(startHandle.getPoint().getX(), startHandle.getPoint().getY());
        if (endHandle.getPoint() != null)
            path.setEndPoint(endHandle.getPoint().getX(), endHandle.getPoint().getY());

    }

    @Override
    public void emitPath() {
        // The outline runs base left, base right, then the tip, and this method adds no closing
        // segment.
        path.moveTo(leftPoint.getX(), leftPoint.getY());
        path.lineTo(rightPoint.getX(), rightPoint.getY());
        path.lineTo(anchorPoint.getX(), anchorPoint.getY());
    }
}
