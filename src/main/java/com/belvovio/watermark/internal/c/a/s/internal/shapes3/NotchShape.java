/*
 * Draws a four-point outline on the tip segment, with handles built by createHandle that turn both
 * tip caps. computeGeometry must run before computeCaps and emitPath, which read the handles and
 * corner points it leaves.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class NotchShape extends Attachment {

    public NotchShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    @Override
    public void computeGeometry() {
        computeBasePoints(tipStart, tipEnd);
        endHandle = createHandle(tipSpec.start().getTipAnchors());
        farHandle = createHandle(tipSpec.end().getTipAnchors());
        // Each tip cap is turned by the angle of the handle built from the matching end of
        // tipSpec.
        placeTipCap(path.tipCaps().start(), endHandle.getAngle());
        placeTipCap(path.tipCaps().end(), farHandle.getAngle());
    }

    @Override
    public void computeCaps() {
        if (endHandle.getPoint() != null)
            path.setStartPoint(endHandle.getPoint().getX(), endHandle.getPoint().getY());
        if (farHandle.getPoint() != null)
            path.setEndPoint(farHandle.getPoint().getX(), farHandle.getPoint().getY());

    }

    @Override
    public void emitPath() {
        // Same corner order as the reversed ThickLineShape outline.
        path.moveTo(rightPoint.getX(), rightPoint.getY());
        path.lineTo(farPoint.getX(), farPoint.getY());
        path.lineTo(leftPoint.getX(), leftPoint.getY());
        path.lineTo(anchorPoint.getX(), anchorPoint.getY());
    }
}
