/*
 * Emits half a circle as two cubic Bezier quarter arcs; computeGeometry and computeCaps do
 * nothing. clockwise picks the center and radius vector, and rotation shifts the center otherwise.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;

public class EllipseShape extends ObjectList {
    private boolean clockwise;
    private FloatPoint startPoint;
    private FloatPoint endPoint;
    private int rotation;

    public EllipseShape(boolean clockwise, float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd,
                        FloatPoint baseStart, FloatPoint baseEnd, FloatPoint startPoint, FloatPoint endPoint,
                        int rotation) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
        this.clockwise = clockwise;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.rotation = rotation;
    }

    @Override
    public void computeGeometry() {

    }

    @Override
    public void computeCaps() {

    }

    @Override
    public void emitPath() {
        // Clockwise: center tipEnd, radius -startPoint. Otherwise the center is baseEnd plus c *
        // (endPoint.y, -endPoint.x), c being 1 for rotation 2, 2 for rotation 3, else 0: baseEnd
        // (0,0), endPoint (4,2), rotation 3 gives center (4,-8).
        if (clockwise)
            addBezierCurves(tipEnd.getX(), tipEnd.getY(), -startPoint.getX(), -startPoint.getY());
        else {
            int c = 0;
            if (rotation == 2)
                c = 1;
            else if (rotation == 3)
                c = 2;
            addBezierCurves(baseEnd.getX() + c * endPoint.getY(), baseEnd.getY() - c * endPoint.getX(), endPoint.getX(),
                    endPoint.getY());
        }
    }

    /**
     * (x, y) is the center and (x2, y2) the radius v; the arcs go center+v, center+(-y2, x2),
     * center-v, so center (0,0) with v (10,0) gives (10,0), (0,10), (-10,0).
     */
    private void addBezierCurves(float x, float y, float x2, float y2) {
        // control-point factor for approximating a quarter ellipse with a cubic Bezier curve
        float kappa = .5522848f;
        path.moveTo(x + x2, y + y2);
        path.lineTo(x + x2, y + y2);
        path.curveTo(x + x2, y + y2, x + x2 - kappa * y2, y + y2 + kappa * x2, x - y2 + kappa * x2, y + x2 + kappa * y2, x - y2,
                y + x2);
        path.curveTo(x - y2, y + x2, x - y2 - kappa * x2, y + x2 - kappa * y2, x - x2 - kappa * y2, y - y2 + kappa * x2, x - x2,
                y - y2);
    }
}
