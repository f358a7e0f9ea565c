/*
 * One slice of a pie layout, holding its data label, start angle and sweep and drawing its
 * geometry from the layout box inherited from PieSliceBase. Most helpers work from the slice's mid
 * angle, which is start plus half the sweep. From it they build the outline path handed to the
 * label, arc regions, label positions and offsets. hitTest uses it to pull a pushed-out point back
 * when its region overflows the container.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

class PieSlice2 extends PieSliceBase {
    private final DataLabel point;
    private double startAngle;

    public final double getHalfWidth() {
        // Half the layout width, used as the pie radius for all arc and path points.
        return getWidth() / 2.0F;
    }

    public final double getNormalizedAngle() {
        return startAngle % 360.0D;
    }

    private final double sweep;

    public final double getSweep() {
        return sweep;
    }

    public final double getEndAngle() {
        // The angle halfway through the slice, wrapped to below 360: start 330 with sweep 60 gives
        // 360 % 360 = 0.
        return (startAngle + sweep / 2.0D) % 360.0D;
    }

    public final int getExplosion2() {
        return point.getFormat() != null ? point.getFormat().getExplosion() : 0;
    }

    @Override
    public boolean isVisible() {
        // A slice with no positive value or no positive sweep is hidden.
        return getValue() > 0.0D && sweep > 0.0D;
    }

    private boolean selected;

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    public PieSlice2(DataLabel point, double angle, double sweep, double value) {
        super(value, point.getValue());
        this.point = point;
        // The given angle is shifted by -90 and wrapped once: 30 becomes 300 and 120 becomes 30.
        this.startAngle = angle - 90.0D;
        if (this.startAngle < 0.0D) {
            this.startAngle += 360.0D;
        }

        this.sweep = sweep;
    }

    @Override
    protected void drawLeaderLines() {
        GraphicsPath path = createPath();
        point.setClipPath(path);
        point.setOutlinePath(path);
    }

    protected GraphicsPath createPath() {
        GraphicsPath path = new GraphicsPath();
        FloatPoint center = getCenter().copy();
        // Below a full turn the path is a wedge from the centre out to the start point, along the
        // arc and back; a sweep of 360 or more draws the whole ellipse of the bounds.
        if (sweep < 360.0D) {
            FloatPoint start = PointMath.pointAt(this.startAngle, this.getHalfWidth(), center.copy()).copy();
            FloatPoint end = PointMath.pointAt(this.startAngle + this.sweep, this.getHalfWidth(), center.copy()).copy();
            path.addLine(center.copy(), start.copy());
            path.addArc(getBounds().copy(), (float) this.startAngle, (float) this.sweep);
            path.addLine(end.copy(), center.copy());
        } else {
            path.addEllipse(getBounds().copy());
        }

        return path;
    }


    public final FloatPoint hitTest(double penalty, Rect container) {
        if (penalty > 0.0D) {
            FloatPoint penaltyPoint = PointMath.pointAt(this.getEndAngle(), penalty, FloatPoint.ORIGIN.copy()).copy();
            // The region is the full slice arc, traced in 5-degree steps and moved by the
            // pushed-out point.
            FloatRectangle penaltyRectangle = buildArc(1.0D, 1.0D, 5).getBounds().copy();
            penaltyRectangle.translate(penaltyPoint.getX(), penaltyPoint.getY());
            FloatRectangle rectBounds = new FloatRectangle(-container.getCenterX(), -container.getCenterY(), getLayoutSize().getWidth(), getLayoutSize().getHeight());
            float ix = 0.0F, iy = 0.0F;
            float[] penaltyX = new float[]{ix};
            float[] penaltyY = new float[]{iy};
            // getOverflow writes through the one-element arrays how far the moved region crosses
            // the container on each axis.
            boolean hit = PointMath.getOverflow(rectBounds.copy(), penaltyRectangle.copy(), penaltyX, penaltyY);
            float offsetX = penaltyX[0];
            float offsetY = penaltyY[0];
            if (hit) {
                // The smaller of the two shrunk radii is used, so the point is pulled back enough
                // for both axes.
                double newPenalty = MathUtils.minDouble(adjustRadius(penalty, penaltyPoint.getX(), MathUtils.absFloat(offsetX)), adjustRadius(penalty, penaltyPoint.getY(), MathUtils.absFloat(offsetY)));
                PointMath.pointAt(this.getEndAngle(), newPenalty, FloatPoint.ORIGIN.copy()).copyTo(penaltyPoint);
            }

            return new FloatPoint(penaltyPoint.getX(), penaltyPoint.getY());
        } else {
            return new FloatPoint();
        }

    }


    public final RotatedRegion buildDefaultArc(double ratio, double growing) {
        return buildArc(ratio, growing, 20);
    }

    /**
     * With growing 1 the region is the whole wedge from the centre. Below 1 the apex moves out
     * along the mid angle by radius × (1 - growing), and the radius shrinks by the same amount:
     * radius 100 with growing 0.8 moves the apex 20 out and leaves radius 80.
     */
    public final RotatedRegion buildArc(double ratio, double growing, int step) {
        double radius = getHalfWidth() * ratio;
        FloatPoint center = getCenter().copy();
        PointMath.pointAt(this.getEndAngle(), radius * (1.0D - growing), center.copy()).copyTo(center);
        radius -= radius * (1.0D - growing);
        ResizableList points = new ResizableList<FloatPoint>();
        points.addItem(center.copy());
        points.addItem(PointMath.pointAt(startAngle + this.sweep * (1.0D - growing), radius, center.copy()).copy());
        for (int angle = step; angle < this.sweep * growing; angle += step) {
            points.addItem(PointMath.pointAt((double) this.startAngle + (double) angle, radius, center.copy()).copy());
        }

        points.addItem(PointMath.pointAt(this.startAngle + this.sweep * growing, radius, center.copy()).copy());
        points.addItem(center.copy());
        return new RotatedRegion((FloatPoint[]) points.toArray(new FloatPoint[0]));
    }

    // Computes the position so that the label's point is over the border of the pie.
    public final FloatPoint getPointAt(double distance) {
        return PointMath.pointAt(this.getEndAngle() % 360.0D, distance, getCenter().copy());
    }

    public final FloatPoint getBoundsPath(FloatSize size, double radius) {
        FloatPoint pie = getPointAt(radius).copy();
        // An ellipse of the label size is centred on that point and passed with the pie centre to
        // clipToBounds.
        return Point2.toFloatPoint(GeometryHelper.clipToBounds(new Ellipse(Point2.fromFloatPoint(pie).copy(), size.getWidth(), size.getHeight()).copy(), Point2.fromFloatPoint(getCenter()).copy()));
    }

    public final FloatPoint computeOffset(FloatSize size, double radius) {
        FloatPoint pie = getPointAt(radius).copy();
        double xFactor = 1.0D;
        double yFactor = 1.0D;

        // The factors scale the half label size by how close the mid angle is to an axis. A mid
        // angle of 30 gives yFactor 30/45 ≈ 0.67 and xFactor 1, while 45–67.5 and 112.5–135 leave
        // both at 1. Above 90 and below 270 x turns negative, and above 180 y does too.
        double angle = this.getEndAngle() % 180.0D;
        if (angle <= 45.0D) {
            yFactor = angle / 45.0D;
        } else if (angle >= 67.5D && angle <= 90.0D) {
            xFactor = (90.0D - angle) / 22.5D;
        } else if (angle > 90.0D && angle <= 112.5D) {
            xFactor = (angle - 90.0D) / 22.5D;
        } else if (angle >= 135.0D) {
            yFactor = (180.0D - angle) / 45.0D;
        }

        if (this.getEndAngle() > 90.0D && this.getEndAngle() < 270.0D) {
            xFactor *= -1.0D;
        }

        if (this.getEndAngle() > 180.0D) {
            yFactor *= -1.0D;
        }

        double x = size.getWidth() / 2.0F * xFactor;
        double y = size.getHeight() / 2.0F * yFactor;
        return PointMath.offset(pie.copy(), (float) x, (float) y);
    }

    private static double adjustRadius(double radius, double centerOffset, double limit) {
        if (limit > 0.0D) {
            // Cuts limit from the offset and scales the result by radius/|offset|, capped at
            // radius: radius 50, offset 40 and limit 10 give (40 − 10) × 1.25 = 37.5.
            double tangens = radius / MathUtils.abs(centerOffset);
            return MathUtils.minDouble((MathUtils.abs(centerOffset) - limit) * tangens, radius);
        } else {
            return radius;
        }
    }
}
