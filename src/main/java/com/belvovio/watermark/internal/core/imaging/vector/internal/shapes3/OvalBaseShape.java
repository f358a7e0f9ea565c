/*
 * Builds a circular cap around the tip of a stroke. computeBasePoints sets centerPoint at the tip
 * and anchorPoint one line width above it. emitPath draws a circle of radius lineWidth starting
 * from the anchor, which makes it centered on centerPoint. createHandle walks outline points and
 * returns where consecutive point pairs meet that circle, with a point count.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPoint;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

public abstract class OvalBaseShape extends ObjectList {
	protected FloatPoint centerPoint;
	protected FloatPoint anchorPoint;
	protected Result startHandle, endHandle;
	protected OvalBaseShape(float width, PathBuilder pointsBuilder, FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
		super(width, pointsBuilder, p0, p1, p2, p3);
	}

	/**
	 * Only secondPoint is read; anchorPoint sits lineWidth lower in y than the center.
	 */
	protected void computeBasePoints(FloatPoint firstPoint, FloatPoint secondPoint) {
		float width = this.lineWidth;
		float tipx = secondPoint.getX();
		float tipy = secondPoint.getY();
		float apex4x = tipx;
		float apex4y = tipy - width;
		centerPoint = new FloatPoint(tipx, tipy);
		anchorPoint = new FloatPoint(apex4x, apex4y);
	}

	@Override
	public void emitPath() {
		// Bezier control-point factor for a quarter circle
		float k = 0.5522848f;
		float r = lineWidth, ry = r * k;
		float x = anchorPoint.getX();
		float y = anchorPoint.getY();
		pathBuilder.moveTo(x, y);
		pathBuilder.curveTo(x, y, x + ry, y, x + r, y + r - ry, x + r, y + r);
		pathBuilder.curveTo(x + r, y + r, x + r, y + r + ry, x + ry, y + 2 * r, x, y + 2 * r);
		pathBuilder.curveTo(x, y + 2 * r, x - ry, y + 2 * r, x - r, y + r + ry, x - r, y + r);
		pathBuilder.curveTo(x - r, y + r, x - r, y + r - ry, x - ry, y, x, y);
	}

	/**
	 * The circle is centered on centerPoint with radius lineWidth, so computeBasePoints must run
	 * first. Of the two hits, the last one is kept. The count works as in findIntersection: with a
	 * hit on the second pair, it is 2.
	 */
	protected Result createHandle(Iterator<PathPoint> pointIterator) {
		FloatPoint intersection = null;
		int snapCount = 0;
		FloatPoint snapPoint1 = null;
		while (intersection == null && pointIterator.hasNext()) {
			snapCount++;
			FloatPoint snapPoint2 = pointIterator.next().getPoint();
			if (snapPoint1 != null) {
				FloatPoint[] intersections = intersectCircle(snapPoint1, snapPoint2, centerPoint, lineWidth);
				if (intersections.length > 0) {
					intersection = intersections[intersections.length - 1];
					// Equal consecutive points give a zero a in intersectCircle, and the resulting
					// NaN point is discarded here so the walk continues.
					if (Float.isNaN(intersection.getX()) || Float.isNaN(intersection.getX()))
						intersection = null;
				}
			}
			snapPoint1 = snapPoint2;
		}

		return new Result(intersection, intersection == null ? snapCount : snapCount - 1);
	}

	/**
	 * Solves the quadratic in t for points p0 - d*t on the circle. t is not clamped, so hits
	 * beyond the segment are returned too. Example: p0 (0,0), p1 (1,0), c (5,0), r 2 gives D4 5
	 * and E4 4, so t0 is -3 and t1 is -7. The results are (3,0) and then (7,0), the second lying
	 * farther along p0 to p1.
	 */
	private static FloatPoint[] intersectCircle(FloatPoint p0, FloatPoint p1, FloatPoint c, float r) {
		// Intersection points of the line p0->p1 with the circle of center c
		// and radius r
		float dx = p1.getX() - p0.getX();
		float dy = p1.getY() - p0.getY();
		float qx = c.getX() - p0.getX();
		float qy = c.getY() - p0.getY();

		float a = dx * dx + dy * dy;
		float b = dx * qx + dy * qy;
		float c4 = qx * qx + qy * qy - r * r;

		float D4 = b / a;

		float E4 = D4 * D4 - c4 / a;
		// A negative discriminant means the line misses the circle, and an empty array is
		// returned.
		if (E4 < 0) {
			return new FloatPoint[] {};
		}
		float E3 = (float) Math.sqrt(E4);

		float t0 = -D4 + E3;
		float t1 = -D4 - E3;

		FloatPoint result1 = new FloatPoint(p0.getX() - dx * t0, p0.getY() - dy * t0);
		// An exactly zero discriminant means a tangent line, which returns a single point.
		if (E4 == 0) {
			final FloatPoint[] result = new FloatPoint[] { result1 };
			return result;
		} else {
			FloatPoint result2 = new FloatPoint(p0.getX() - dx * t1, p0.getY() - dy * t1);
			return new FloatPoint[] { result1, result2 };
		}
	}
}
