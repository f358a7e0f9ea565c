/*
 * A polygon of corner points with an axis-aligned bounding box that updateBounds recomputes after
 * points change. It can be built from one rectangle, several rectangles or a given point array.
 * moveCenterTo shifts the box and every point by the same delta. scale and rotate move the points
 * around the box center and then rebuild the box. containsPoint, isInside and isDisjoint test
 * points against a polygon by ray casting, while intersectsAny compares bounding boxes only.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

class RotatedRegion {
    private final FloatPoint[] points;
    private float width;
    private float height;
    private float x;
    private float y;

    public final FloatPoint[] getPoints() {
        return points;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final FloatRectangle getBounds() {
        return new FloatRectangle(x, y, width, height);
    }

    public final FloatPoint getCenter() {
        return new FloatPoint(x + width / 2, y + height / 2);
    }

    /**
     * A translation does not change the box size, so x and y are moved directly and updateBounds
     * is not needed; e.g. moving a center at (5, 5) to (8, 1) gives dx = 3, dy = −4 for the box
     * and every point.
     */
    public final void moveCenterTo(FloatPoint c) {
        FloatPoint center = RotatedRegion.this.getCenter().copy();
        float dx = c.getX() - center.getX();
        float dy = c.getY() - center.getY();

        x += dx;
        y += dy;

        FloatPoint targetPoint = new FloatPoint();
        for (int i = 0; i < points.length; i++) {
            FloatPoint point = points[i];
            point.copyTo(targetPoint);
            points[i] = new FloatPoint(targetPoint.getX() + dx, targetPoint.getY() + dy);
        }
    }

    /**
     * The deltas are absolute changes in size, turned into ratios; e.g. width 10 with widthDelta 4
     * gives ratio 1.4, width 14, and x moves left by 2 so the center stays put.
     */
    public final void scale(float widthDelta, float heightDelta) {
        if (widthDelta == 0 && heightDelta == 0)
            return;

        float widthRatio = 1 + widthDelta / width;
        float heightRatio = 1 + heightDelta / height;

        width *= widthRatio;
        height *= heightRatio;

        x -= widthDelta / 2;
        y -= heightDelta / 2;

        // Taken after resizing and shifting, this center equals the one before the call, because x
        // − Δ/2 + (w + Δ)/2 = x + w/2.
        FloatPoint center = getCenter().copy();
        FloatPoint point = new FloatPoint();
        for (int i = 0; i < points.length; i++) {
            FloatPoint fp = points[i];
            fp.copyTo(point);
            float newDx = (center.getX() - point.getX()) * widthRatio;
            float newDy = (center.getY() - point.getY()) * heightRatio;

            points[i] = new FloatPoint(center.getX() + newDx, center.getY() + newDy);
        }

        updateBounds();
    }

    /**
     * Angle is in degrees; one negative angle is wrapped by adding 360, then it is converted with
     * π/180 and reduced modulo 2π; e.g. −90 becomes 270, about 4.712 rad.
     */
    public final void rotate(float angle) {
        if (angle == 0)
            return;

        if (angle < 0)
            angle = angle + 360;

        double radians = angle * 0.017453292519943295 % (2 * Math.PI);
        double cosA = MathUtils.cos(radians);
        double sinA = MathUtils.sin(radians);
        FloatPoint center = getCenter().copy();

        FloatPoint point = new FloatPoint();
        for (int i = 0; i < points.length; i++) {
            FloatPoint fp = points[i];
            fp.copyTo(point);
            float dx = center.getX() - point.getX();
            float dy = center.getY() - point.getY();

            points[i] = new FloatPoint((float) (center.getX() + dx * cosA - dy * sinA), (float) (center.getY() + dx * sinA + dy * cosA));
        }

        updateBounds();
    }

    public RotatedRegion(FloatRectangle rect) {

        // The four corners go in order around the rectangle (top-left, top-right, bottom-right,
        // bottom-left), so consecutive points form its edges for isPointInPolygon.
        points = (FloatPoint[]) ArrayUtil.unbox(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 4));

        points[0] = new FloatPoint(rect.getLeft(), rect.getTop());
        points[1] = new FloatPoint(rect.getRight(), rect.getTop());
        points[2] = new FloatPoint(rect.getRight(), rect.getBottom());
        points[3] = new FloatPoint(rect.getLeft(), rect.getBottom());
        updateBounds();
    }

    /**
     * Rectangle i contributes corners i·4 to i·4 + 3 of one shared array, in the same order as the
     * single-rectangle constructor.
     */
    public RotatedRegion(FloatRectangle[] rects) {

        points = (FloatPoint[]) ArrayUtil.unbox(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class),
                rects.length * (4)));

        for (int i = 0; i < rects.length; i++) {
            final int index = i * 4;
            final FloatRectangle rect = rects[i].copy();
            points[index + 0] = new FloatPoint(rect.getLeft(), rect.getTop());
            points[index + 1] = new FloatPoint(rect.getRight(), rect.getTop());
            points[index + 2] = new FloatPoint(rect.getRight(), rect.getBottom());
            points[index + 3] = new FloatPoint(rect.getLeft(), rect.getBottom());
        }

        updateBounds();
    }

    /**
     * The given array is kept, not copied, and the transforms write new points into it, so the
     * caller's array sees those changes.
     */
    public RotatedRegion(FloatPoint[] points) {
        this.points = points;
        updateBounds();
    }

    /**
     * With no points the box is all zeros; otherwise it starts at the first point and grows to
     * take in each other point.
     */
    private void updateBounds() {
        if (points.length == 0) {
            height = 0;
            width = 0;
            y = 0;
            x = 0;
        } else {
            float minX = points[0].getX();
            float minY = points[0].getY();
            float maxX = points[0].getX();
            float maxY = points[0].getY();

            for (int i = 1; i < points.length; i++) {
                // One-element arrays act as out parameters so expandBounds can return the widened
                // limits.
                float[] minXs = new float[]{minX};
                float[] minYs = new float[]{minY};
                float[] maxXs = new float[]{maxX};
                float[] maxYs = new float[]{maxY};
                // Widens the min/max bounds to include this point.
                PointMath.expandBounds(points[i].copy(), minXs, minYs, maxXs, maxYs);
                minX = minXs[0];
                minY = minYs[0];
                maxX = maxXs[0];
                maxY = maxYs[0];
            }

            x = minX;
            y = minY;
            width = maxX - minX;
            height = maxY - minY;
        }
    }

    public final boolean containsPoint(FloatPoint c) {
        return isPointInPolygon(c.copy(), points);
    }

    public final boolean isInside(RotatedRegion r) {
        return allPointsInside(points, r.points);
    }

    /**
     * Only this region's points are tested against r's polygon; the first one found inside r gives
     * false.
     */
    public final boolean isDisjoint(RotatedRegion r) {
        FloatPoint[] ownPoints = points;

        for (final FloatPoint i : ownPoints) {
            if (isPointInPolygon(i.copy(), r.points)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares bounding boxes only, with this box grown on every side by a positive padding. It
     * returns true at the first region whose box overlaps, and false for an empty list. The
     * iterator is disposed in finally whenever it is Disposable.
     */
    public final boolean intersectsAny(IList<RotatedRegion> regions, float padding) {
        final FloatRectangle rect = RotatedRegion.this.getBounds().copy();
        if (padding > 0) {
            rect.inflate(padding, padding);
        }
        Iterator iterator = regions.iterator();

        try {
            RotatedRegion r;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                r = (RotatedRegion) iterator.next();
            } while (!rect.overlaps(r.getBounds().copy()));
        } finally {

            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();

            }
        }
        return true;
    }

    private static boolean allPointsInside(FloatPoint[] points, FloatPoint[] otherPoints) {

        for (final FloatPoint p : points) {
            if (!isPointInPolygon(p.copy(), otherPoints)) {
                return false;
            }
        }

        return true;
    }

    // Even-odd ray casting test.
    private static boolean isPointInPolygon(FloatPoint point, FloatPoint[] polygon) {
        int count = polygon.length;
        int j = count - 1;
        boolean inPoly = false;

        // j trails i by one, starting at the last point, so every edge is visited once, including
        // the closing edge from the last point back to the first; an empty polygon gives false.
        for (int i = 0; i < count; j = i++) {
            // Counts an edge only when it straddles the horizontal line through the point and
            // crosses it to the point's right; straddling implies the two y values differ, so the
            // division is never by zero.
            if (polygon[i].getY() > point.getY() != polygon[j].getY() > point.getY() && point.getX() < (polygon[j].getX() - polygon[i].getX()) * (point.getY() - polygon[i].getY()) / (polygon[j].getY() - polygon[i].getY()) + polygon[i].getX()) {
                inPoly = !inPoly;
            }
        }

        return inPoly;
    }

}
