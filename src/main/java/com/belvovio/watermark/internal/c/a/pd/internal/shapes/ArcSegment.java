/*
 * Describes an elliptic arc by its bounding box (origin and full size), a start angle and a sweep
 * in degrees, and turns it into cubic Bezier pieces. Each angle is taken as a direction from the
 * ellipse's centre. computeAngle maps that direction to the ellipse's own parameter, so
 * pointOnEllipse returns the point on that ray. buildBezier places control points along the
 * tangents at both ends. toBezierCurves walks the sweep in steps of at most 45 degrees, each step
 * starting where the last one ended.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.angles.AngleUtils;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class ArcSegment {

    /**
     * center is the corner of the ellipse's box, not its middle, and radii holds the box's full
     * width and height; getOffsetCenter and getHalfRadii derive the true centre and semi-axes.
     * Neither field is ever reassigned, because the constructor and setters go through assign.
     */
    private PageSize center = PageSize.ZERO.copy();
    private PaperSize radii = PaperSize.DEFAULT.copy();
    private double startAngle, sweepAngle;

    public ArcSegment() {
    }

    public ArcSegment(LayoutResult ellipseMatrix, double angle, double sweep) {
        ellipseMatrix.getOrigin().assign(this.center);
        ellipseMatrix.getSize().assign(this.radii);
        startAngle = angle;
        sweepAngle = sweep;
    }

    public ArcSegment(LayoutResult ellipseMatrix) {
        // A whole ellipse: start 0 and sweep 360 degrees, which toBezierCurves splits into eight
        // 45-degree pieces.
        this(ellipseMatrix.getMatrix(), 0.0, 360.0);
    }

    public PageSize getStartPoint() {
        return pointOnEllipse(AngleUtils.toRadians(getStartAngle()));
    }

    public PageSize getEndPoint() {
        return pointOnEllipse(AngleUtils.toRadians(getStartAngle() + getSweepAngle()));
    }

    // Splits the arc into at most eight curves of up to 45 degrees each.
    public BezierSegment[] toBezierCurves() {
        // Example: a sweep of 100 gives beta about 2.22, which is two whole steps, plus one for
        // the 10-degree remainder: pieces of 45, 45 and 10 degrees. A sweep of 90 leaves no
        // remainder and gives two pieces.
        double beta = MathHelper.abs(getSweepAngle()) / 45.0;
        int num = TypeConverter.convert(beta, 14);
        if (getSweepAngle() % 45 != 0)
            num++;
        num = MathHelper.min(num, TypeConverter.convert(8.0, 14));
        BezierSegment[] result = (BezierSegment[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(BezierSegment.class), num));
        double curAngle = getStartAngle();
        double sign = MathHelper.signum(getSweepAngle());
        for (int i = 0; i < num; i++) {
            // Each piece takes what is left of the sweep, up to 45 degrees, and carries the
            // sweep's sign, so a negative sweep steps toward lower angles.
            double curSweep = MathHelper.min(45.0, MathHelper.abs((getStartAngle() + getSweepAngle()) - curAngle)) * sign;
            buildBezier(curAngle, curSweep).copyTo(result[i]);
            curAngle += curSweep;
        }
        return result;
    }

    private BezierSegment buildBezier(double angle, double sweep) {
        double aStart = AngleUtils.toRadians(angle);
        double aSweep = AngleUtils.toRadians(sweep);

        double alpha1 = computeAngle(aStart);
        double alpha2 = computeAngle(aStart + aSweep);
        // deltaAlpha is measured in the ellipse's parameter, not in the given angles; on a circle
        // the two agree.
        double deltaAlpha = alpha2 - alpha1;
        // Distance of the control points for a cubic approximation of the elliptic arc.
        double length = MathHelper.sin(deltaAlpha) * (MathHelper.sqrt(4 + 3 * MathHelper.pow(MathHelper.tan(deltaAlpha / 2), 2)) - 1) / 3;

        // For a 45-degree piece of a circle the length above works out near 0.265, so each control
        // point sits about 0.265 of a radius from its end point.
        BezierSegment result = new BezierSegment();

        result.setStartPoint(pointOnEllipse(aStart).copy());
        result.setEndPoint(pointOnEllipse(aStart + aSweep).copy());

        // With half radii a and b, each control point steps along the tangent (-a·sin t, b·cos t)
        // at its end's parameter t: forward from the start point, backward from the end point.
        result.setControl1(new PageSize(
                (float) ((result.getStartPoint().getX() - length * getHalfRadii().getWidth() * MathHelper.sin(computeAngle(aStart)))),
                (float) ((result.getStartPoint().getY() + length * getHalfRadii().getHeight() * MathHelper.cos(computeAngle(aStart))))));
        result.setControl2(new PageSize(
                (float) ((result.getEndPoint().getX() + length * getHalfRadii().getWidth() * MathHelper.sin(computeAngle(aStart + aSweep)))),
                (float) ((result.getEndPoint().getY() - length * getHalfRadii().getHeight() * MathHelper.cos(computeAngle(aStart + aSweep))))));
        return result;
    }

    private PageSize pointOnEllipse(double angle) {
        double alpha = computeAngle(angle);
        return new PageSize((float) (getOffsetCenter().getX() + getHalfRadii().getWidth() * MathHelper.cos(alpha)),
                (float) (getOffsetCenter().getY() + getHalfRadii().getHeight() * MathHelper.sin(alpha)));
    }

    /**
     * Maps a direction angle to the parameter t whose point (a·cos t, b·sin t) lies on the ray at
     * that angle. Example: a 4 by 2 box (a 2, b 1) at 45 degrees gives t = atan2(0.707, 0.354),
     * about 63.4 degrees, and the point (0.89, 0.89) from the centre.
     */
    private double computeAngle(double angle) {
        return MathHelper.atan2(1.0 / getHalfRadii().getHeight() * MathHelper.sin(angle),
                1.0 / getHalfRadii().getWidth() * MathHelper.cos(angle));
    }

    public PageSize getCenter() {
        return center;
    }

    public void setCenter(PageSize value) {
        value.assign(center);
    }

    public PaperSize getRadii() {
        return radii;
    }

    public void setRadii(PaperSize value) {
        value.assign(radii);
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(double value) {
        startAngle = value;
    }

    public double getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(double value) {
        sweepAngle = value;
    }

    public PageSize getOffsetCenter() {
        return new PageSize(
                (float) (getCenter().getX() + getHalfRadii().getWidth()),
                (float) (getCenter().getY() + getHalfRadii().getHeight()));
    }

    public PaperSize getHalfRadii() {
        return new PaperSize(getRadii().getWidth() / 2, getRadii().getHeight() / 2);
    }
}
