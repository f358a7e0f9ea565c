/*
 * Draws a four-point outline around the base segment: computeBasePoints places the corners,
 * computeSide is then applied to rightPoint and farPoint, and handles on those two corners
 * position the base caps. computeGeometry must precede computeCaps and emitPath, which read its
 * handles and points.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class ChevronShape extends AngledShape {

    public ChevronShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    @Override
    public void computeGeometry() {
        computeBasePoints(baseStart, baseEnd);
        computeSide(rightPoint, farPoint);
        // Unlike BracketShape, these handles use baseSpec anchors and turn base caps rather than
        // tip caps.
        endHandle = createArmHandle(rightPoint, baseSpec.start().getBaseAnchors());
        farHandle = createArmHandle(farPoint, baseSpec.end().getBaseAnchors());
        placeBaseCap(path.baseCaps().start(), endHandle.getAngle());
        placeBaseCap(path.baseCaps().end(), farHandle.getAngle());
    }

    @Override
    public void computeCaps() {
        if (endHandle.getPoint() != null)
            path.lineTo(endHandle.getPoint().getX(), endHandle.getPoint().getY());
        if (farHandle.getPoint() != null)
            path.setFarPoint(farHandle.getPoint().getX(), farHandle.getPoint().getY());
    }

    @Override
    public void emitPath() {
        // The outline starts at rightPoint, the corner the start-side handle was built on.
        path.moveTo(rightPoint.getX(), rightPoint.getY());
        path.lineTo(anchorPoint.getX(), anchorPoint.getY());
        path.lineTo(farPoint.getX(), farPoint.getY());
        path.lineTo(leftPoint.getX(), leftPoint.getY());
    }
}
