/*
 * Draws a four-point outline on the base segment: computeBasePoints sets the corners, computeSide
 * is applied to the anchor/right and left/far pairs, and handles from baseSpec turn both base
 * caps. computeGeometry must precede computeCaps and emitPath.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class ReversedChevronShape extends Attachment {

    public ReversedChevronShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    @Override
    public void computeGeometry() {
        computeBasePoints(baseStart, baseEnd);
        // These are the same two computeSide pairs as non-reversed ThickLineShape, and emitPath
        // uses that class's corner order too.
        computeSide(anchorPoint, rightPoint);
        computeSide(leftPoint, farPoint);
        endHandle = createHandle(baseSpec.start().getBaseAnchors());
        farHandle = createHandle(baseSpec.end().getBaseAnchors());
        placeBaseCap(path.baseCaps().start(), endHandle.getAngle());
        placeBaseCap(path.baseCaps().end(), farHandle.getAngle());
    }

    @Override
    public void computeCaps() {
        // When a handle has no point, its part of the path is left as is.
        if (endHandle.getPoint() != null)
            path.lineTo(endHandle.getPoint().getX(), endHandle.getPoint().getY());
        if (farHandle.getPoint() != null)
            path.setFarPoint(farHandle.getPoint().getX(), farHandle.getPoint().getY());

    }

    @Override
    public void emitPath() {
        path.moveTo(anchorPoint.getX(), anchorPoint.getY());
        path.lineTo(leftPoint.getX(), leftPoint.getY());
        path.lineTo(farPoint.getX(), farPoint.getY());
        path.lineTo(rightPoint.getX(), rightPoint.getY());
    }
}
