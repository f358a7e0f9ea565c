/*
 * Base for cap shapes. It stores the line width, copies of four defining points, the path builder,
 * and the left and right outline point lists taken from that builder when the object is
 * constructed. Its helpers scan an outline iterator for the first segment that crosses a given
 * segment and report the hit with a point count in a Result. They also remove leading points from
 * the outline iterators, scale vectors to a length, intersect two segments, and swap two points in
 * place.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathIterators;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPoint;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPointList;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

public abstract class ObjectList implements Shape {
	protected float lineWidth;
	protected FloatPoint firstPoint, secondPoint;
	protected FloatPoint thirdPoint, fourthPoint;
	protected PathBuilder pathBuilder;
	/**
	 * These lists are read from the builder's outlines once, in the constructor.
	 */
	protected PathPointList leftPoints, rightPoints;

	protected ObjectList(float lineWidth, PathBuilder pathBuilder, FloatPoint firstPoint, FloatPoint secondPoint, FloatPoint thirdPoint,
			FloatPoint fourthPoint) {
		this.lineWidth = lineWidth;
		this.pathBuilder = pathBuilder;
		// Both outlines are read before any point is copied, so a builder without outlines fails
		// construction.
		this.leftPoints = pathBuilder.leftOutline().getPoints();
		this.rightPoints = pathBuilder.rightOutline().getPoints();
		this.firstPoint = firstPoint.copy();
		this.secondPoint = secondPoint.copy();
		this.thirdPoint = thirdPoint.copy();
		this.fourthPoint = fourthPoint.copy();
	}

	/**
	 * Walks the iterator, skipping null points, and tests each consecutive pair against the
	 * segment pathPoint1 to pathPoint2. Example with points p1, p2, p3 and a hit on p1 to p2: the
	 * first pass sets snapCount to 1, the second finds the hit at snapCount 2, so the count is 1.
	 * With no hit, the count equals every point consumed.
	 */
	protected Result findIntersection(FloatPoint pathPoint1, FloatPoint pathPoint2, Iterator<PathPoint> pointIterator) {
		FloatPoint intersection = null;
		int snapCount = 0;
		FloatPoint snapPoint1 = null;
		while (intersection == null && pointIterator.hasNext()) {
			snapCount++;
			FloatPoint snapPoint2 = pointIterator.next().getPoint();
			if (snapPoint2 != null) {
				if (snapPoint1 != null) {
					intersection = intersect(pathPoint1, pathPoint2, snapPoint1, snapPoint2);
				}
				snapPoint1 = snapPoint2;
			}
		}

		return new Result(intersection, intersection == null ? snapCount : snapCount - 1);
	}

	protected void skipLeft(PathIterators iterators, int count) {
		Iterator<PathPoint> leftIterator = iterators.leftIterator();
		skipPoints(leftIterator, count);
	}

	protected void skipRight(PathIterators iterators, int count) {
		Iterator<PathPoint> rightIterator = iterators.rightIterator();
		skipPoints(rightIterator, count);
	}

	/**
	 * Removes each skipped point through the iterator, so they leave the underlying outline, not
	 * just the walk. It stops early when the iterator runs out.
	 */
	private void skipPoints(Iterator<PathPoint> iterator, int count) {
		int i = 0;
		while (iterator.hasNext() && i < count) {
			iterator.next();
			iterator.remove();
			++i;
		}
	}

	/**
	 * A zero vector divides by zero and yields NaN coordinates.
	 */
	public static FloatPoint normalize(FloatPoint point, float length) {
		float hypothenuse = (float) Math.sqrt(point.getX() * point.getX() + point.getY() * point.getY());
		return new FloatPoint(point.getX() * (length / hypothenuse), point.getY() * (length / hypothenuse));
	}

	/**
	 * Example: a (0,0), b (2,2), c (0,2), d (2,0) give a denominator of 8 and both numerators 4.
	 * Both ratios are 0.5, so the result is (1,1).
	 */
	public static FloatPoint intersect(FloatPoint a, FloatPoint b, FloatPoint c, FloatPoint d) {
		// Crossing point of segments AB and CD, or null when they are parallel or do not meet
		float denominator = (a.getX() - b.getX()) * (d.getY() - c.getY()) - (a.getY() - b.getY()) * (d.getX() - c.getX());
		float numeratorAB = (a.getX() - c.getX()) * (d.getY() - c.getY()) - (a.getY() - c.getY()) * (d.getX() - c.getX());
		float numeratorCD = (a.getX() - b.getX()) * (a.getY() - c.getY()) - (a.getY() - b.getY()) * (a.getX() - c.getX());

		// Near-parallel pairs below 1e-4 are treated as parallel, so they never produce a huge or
		// unstable ratio.
		if (Math.abs(denominator) < 1e-4) {
		    return null;
		}

		float ratioAB = numeratorAB / denominator;
		float ratioCD = numeratorCD / denominator;

		// Both ratios must lie in [0,1], which limits hits to the segments themselves, endpoints
		// included.
		if (0 <= ratioAB && ratioAB <= 1 && 0 <= ratioCD && ratioCD <= 1) {
		    return new FloatPoint(a.getX() + ratioAB * (b.getX() - a.getX()), a.getY() + ratioAB * (b.getY() - a.getY()));
		}

		return null;
	}

	/**
	 * Mutates both objects, so every holder of these references sees the exchange; the temporary
	 * copy keeps point1's old values after it is overwritten.
	 */
	protected void swapPoints(FloatPoint point1, FloatPoint point2) {
		FloatPoint temp = new FloatPoint(point1.getX(), point1.getY());
		point1.setX(point2.getX());
		point1.setY(point2.getY());
		point2.setX(temp.getX());
		point2.setY(temp.getY());
	}

	/**
	 * Pairs an intersection point, null when none was found, with the number of points consumed
	 * before the matching segment's end.
	 */
	protected static class Result {
		private FloatPoint point;
		private int count;

		public Result(FloatPoint point, int count) {
			this.point = point;
			this.count = count;
		}

		public FloatPoint getPoint() {
			return point;
		}

		public int getCount() {
			return count;
		}
	}
}
