/*
 * Draws a four-point outline from points set by computeBasePoints on the tip segment, with one
 * handle on rightPoint and one on farPoint. computeGeometry must run before computeCaps and
 * emitPath, which read those handles and points.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class BracketShape extends AngledShape {

    public BracketShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    @Override
    public void computeGeometry() {
        computeBasePoints(tipStart, tipEnd);
        // The start cap follows rightPoint with the start anchors, the end cap follows farPoint
        // with the end anchors.
        endHandle = createArmHandle(rightPoint, tipSpec.start().getTipAnchors());
        farHandle = createArmHandle(farPoint, tipSpec.end().getTipAnchors());
        placeTipCap(path.tipCaps().start(), endHandle.getAngle());
        placeTipCap(path.tipCaps().end(), farHandle.getAngle());
    }

    @Override
    public void computeCaps() {
        // A handle with no point leaves the path's start or end point unchanged.
        if (endHandle.getPoint() != null)
            path.setStartPoint(endHandle.getPoint().getX(), endHandle.getPoint().getY());
        if (farHandle.getPoint() != null)
            path.setEndPoint(farHandle.getPoint().getX(), farHandle.getPoint().getY());

    }

    @Override
    public void emitPath() {
        path.moveTo(farPoint.getX(), farPoint.getY());
        path.lineTo(anchorPoint.getX(), anchorPoint.getY());
        path.lineTo(rightPoint.getX(), rightPoint.getY());
        path.lineTo(leftPoint.getX(), leftPoint.getY());
    }
}
