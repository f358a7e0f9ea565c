/*
 * Builds a triangle whose apex is the second point of a segment, plus handles on its base.
 * computeBasePoints fills anchorPoint, leftPoint and rightPoint, and createHandle reads leftPoint
 * and rightPoint, so geometry must be computed before any handle is made; subclasses assign
 * startHandle and endHandle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.Anchor;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import java.util.Iterator;

public abstract class ArrowBaseShape extends ObjectList {

    protected FloatPoint anchorPoint;
    protected FloatPoint leftPoint;
    protected FloatPoint rightPoint;
    protected Handle startHandle;
    protected Handle endHandle;

    protected ArrowBaseShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart,
                             FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    /**
     * The parameters shadow the inherited tipStart and tipEnd. halfWidth, sqrt(3) * lineWidth, is
     * the height of an equilateral triangle with side 2 * lineWidth; if both points coincide, D is
     * 0 and sin and cos become NaN.
     */
    protected void computeBasePoints(FloatPoint tipStart, FloatPoint tipEnd) {
        float i = 2 * lineWidth;
        float halfWidth = (float) Math.sqrt(3.0) * i / 2;
        float h = Math.abs(tipStart.getY() - tipEnd.getY());
        float b = Math.abs(tipStart.getX() - tipEnd.getX());
        float D = (float) Math.sqrt(h * h + b * b);
        float sin = h / D;
        float cos = b / D;
        float offsetY = halfWidth * sin;
        float offsetX = halfWidth * cos;
        float Cx = tipEnd.getX();
        float Cy = tipEnd.getY();
        // D is tipEnd stepped back toward tipStart by halfWidth: lineWidth 1 with (0,0) to (10,0)
        // gives D (8.268, 0).
        float Dx = tipStart.getX() < tipEnd.getX() ? Cx - offsetX : Cx + offsetX;
        float Dy = tipStart.getY() < tipEnd.getY() ? Cy - offsetY : Cy + offsetY;
        FloatPoint crossCorrection = new FloatPoint(Cx - Dx, Cy - Dy);
        FloatPoint parallelCorrection = crossCorrection.getY() == 0 ? new FloatPoint(-crossCorrection.getY() / crossCorrection.getX(), 1) :
                new FloatPoint(1, -crossCorrection.getX() / crossCorrection.getY());
        parallelCorrection = scaleTo(parallelCorrection, lineWidth);
        offsetX = Math.abs(parallelCorrection.getX());
        offsetY = Math.abs(parallelCorrection.getY());
        // leftPoint and rightPoint sit at D plus and minus one perpendicular offset, with signs
        // picked by the quadrant of crossCorrection; above, crossCorrection (1.732, 0) yields left
        // (8.268+ox, oy) and right (8.268-ox, -oy).
        if (crossCorrection.getX() > 0)
            if (crossCorrection.getY() > 0) {
                leftPoint = new FloatPoint(Dx - offsetX, Dy + offsetY);
                rightPoint = new FloatPoint(Dx + offsetX, Dy - offsetY);
            } else {
                leftPoint = new FloatPoint(Dx + offsetX, Dy + offsetY);
                rightPoint = new FloatPoint(Dx - offsetX, Dy - offsetY);
            }
        else if (crossCorrection.getY() > 0) {
            leftPoint = new FloatPoint(Dx - offsetX, Dy - offsetY);
            rightPoint = new FloatPoint(Dx + offsetX, Dy + offsetY);
        } else {
            leftPoint = new FloatPoint(Dx + offsetX, Dy - offsetY);
            rightPoint = new FloatPoint(Dx - offsetX, Dy + offsetY);
        }
        anchorPoint = new FloatPoint(Cx, Cy);
    }

    protected Handle createHandle(Iterator<Anchor> spec) {
        return findHandle(leftPoint, rightPoint, spec);
    }

}
