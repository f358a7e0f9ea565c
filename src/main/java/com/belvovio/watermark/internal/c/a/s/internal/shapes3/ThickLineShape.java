/*
 * Builds a four-corner band centered on the second point of a segment, lineWidth long along the
 * segment, and draws it as an outline. reversed chooses the tip or base segment; only the base
 * branch then applies computeSide to the anchor/right and left/far pairs. computeGeometry must run
 * before emitPath, which reads the four corner fields; computeCaps does nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class ThickLineShape extends ObjectList {
    private boolean reversed;
    protected FloatPoint anchorPoint;
    protected FloatPoint leftPoint;
    protected FloatPoint rightPoint;
    protected FloatPoint farPoint;

    public ThickLineShape(boolean reversed, float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd,
                          FloatPoint baseStart, FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
        this.reversed = reversed;
    }

    @Override
    public void computeGeometry() {
        if (reversed)
            computeBasePoints(tipStart, tipEnd);
        else {
            computeBasePoints(baseStart, baseEnd);
            computeSide(anchorPoint, rightPoint);
            computeSide(leftPoint, farPoint);
        }
    }

    @Override
    public void computeCaps() {

    }

    @Override
    public void emitPath() {
        // Both orders walk the band's perimeter, joining the pair around D to the pair around E
        // across the ends.
        if (reversed) {
            path.moveTo(rightPoint.getX(), rightPoint.getY());
            path.lineTo(farPoint.getX(), farPoint.getY());
            path.lineTo(leftPoint.getX(), leftPoint.getY());
            path.lineTo(anchorPoint.getX(), anchorPoint.getY());
        } else {
            path.moveTo(anchorPoint.getX(), anchorPoint.getY());
            path.lineTo(leftPoint.getX(), leftPoint.getY());
            path.lineTo(farPoint.getX(), farPoint.getY());
            path.lineTo(rightPoint.getX(), rightPoint.getY());
        }
    }

    /**
     * The parameters shadow the inherited tipStart and tipEnd; the base branch passes baseStart
     * and baseEnd. If both points coincide, D is 0, so sin and cos become NaN.
     */
    protected void computeBasePoints(FloatPoint tipStart, FloatPoint tipEnd) {
        float i = lineWidth;
        float halfWidth = i / 2;
        float h = Math.abs(tipStart.getY() - tipEnd.getY());
        float b = Math.abs(tipStart.getX() - tipEnd.getX());
        float D = (float) Math.sqrt(h * h + b * b);
        float sin = h / D;
        float cos = b / D;
        float offsetY = halfWidth * sin;
        float offsetX = halfWidth * cos;
        float Cx = tipEnd.getX();
        float Cy = tipEnd.getY();
        // D steps back toward the first point by halfWidth and E forward past the second by
        // halfWidth, so they straddle tipEnd lineWidth apart: lineWidth 4 with (0,0) to (0,10)
        // gives D (0,8), E (0,12).
        float Dx = tipStart.getX() < tipEnd.getX() ? Cx - offsetX : Cx + offsetX;
        float Dy = tipStart.getY() < tipEnd.getY() ? Cy - offsetY : Cy + offsetY;
        float Ex = tipStart.getX() < tipEnd.getX() ? Cx + offsetX : Cx - offsetX;
        float Ey = tipStart.getY() < tipEnd.getY() ? Cy + offsetY : Cy - offsetY;
        FloatPoint crossCorrection = new FloatPoint(Cx - Dx, Cy - Dy);
        // The chosen vector has zero dot product with crossCorrection, so it is perpendicular to
        // the segment; the Y == 0 case avoids dividing by zero.
        FloatPoint parallelCorrection = crossCorrection.getY() == 0 ?
                new FloatPoint(-crossCorrection.getY() / crossCorrection.getX(), 1) :
                new FloatPoint(1, -crossCorrection.getX() / crossCorrection.getY()
                );
        parallelCorrection = scaleTo(parallelCorrection, halfWidth);
        offsetX = Math.abs(parallelCorrection.getX());
        offsetY = Math.abs(parallelCorrection.getY());
        // anchorPoint/rightPoint straddle D and leftPoint/farPoint straddle E by the same
        // perpendicular offset, signs set by the quadrant of crossCorrection; in the example
        // crossCorrection is (0,2), so anchor (-ox, 8-oy), left (-ox, 12-oy), right (ox, 8+oy),
        // far (ox, 12+oy).
        if (crossCorrection.getX() > 0)
            if (crossCorrection.getY() > 0) {
                anchorPoint = new FloatPoint(Dx - offsetX, Dy + offsetY);
                leftPoint = new FloatPoint(Ex - offsetX, Ey + offsetY);
                rightPoint = new FloatPoint(Dx + offsetX, Dy - offsetY);
                farPoint = new FloatPoint(Ex + offsetX, Ey - offsetY);
            } else {
                anchorPoint = new FloatPoint(Dx + offsetX, Dy + offsetY);
                leftPoint = new FloatPoint(Ex + offsetX, Ey + offsetY);
                rightPoint = new FloatPoint(Dx - offsetX, Dy - offsetY);
                farPoint = new FloatPoint(Ex - offsetX, Ey - offsetY);
            }
        else if (crossCorrection.getY() > 0) {
            anchorPoint = new FloatPoint(Dx - offsetX, Dy - offsetY);
            leftPoint = new FloatPoint(Ex - offsetX, Ey - offsetY);
            rightPoint = new FloatPoint(Dx + offsetX, Dy + offsetY);
            farPoint = new FloatPoint(Ex + offsetX, Ey + offsetY);
        } else {
            anchorPoint = new FloatPoint(Dx + offsetX, Dy - offsetY);
            leftPoint = new FloatPoint(Ex + offsetX, Ey - offsetY);
            rightPoint = new FloatPoint(Dx - offsetX, Dy + offsetY);
            farPoint = new FloatPoint(Ex - offsetX, Ey + offsetY);
        }
    }
}
