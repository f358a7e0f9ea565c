package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.Size;

class GeometryHelper {
	/**
	 * Reads outerSize as (height, width) and angle in degrees. The bounding size is returned, and
	 * the ellipse built from it is copied into ellipse[0], which must already hold an object.
	 */
	public static Size computeRotatedSize(Size outerSize, double angle, Ellipse[] ellipse) {
		Size size = computeBoundingSize(outerSize.getHeight(), outerSize.getWidth(), angle).copy();
		createEllipseFromSize(size.copy(), angle).copyTo(ellipse[0]);
		return size;
	}

	private static boolean nearlyEqual(double value, double x) {
		final double eps = 0.001;
		return value <= x + eps && value >= x - eps;
	}

	/**
	 * Sweeps candidate splits of the longer side and keeps the one with the largest area. If no
	 * candidate passes the fit test, the Size from new Size() is returned unchanged.
	 */
	private static Size computeBoundingSize(double height, double width, double angle) {
		Size best = new Size();
		if (angle < 0) {
			angle = 360 + angle;
		}

		angle %= 360;
		// The tolerance is 0.001 degrees, so 179.9995 also counts as 180 and skips the sweep.
		if (nearlyEqual(angle, 0) || nearlyEqual(angle, 180)) {
			return new Size(height, width); // No angle has changed
		} else if (nearlyEqual(angle, 90) || nearlyEqual(angle, 270)) {
			return new Size(width, height); // just flipping h and w
		}

		double angleInRad = foldAngleToQuadrant(angle) * 0.017453292519943295; // Convert angle to radians
		double cosA = MathUtils.cos(angleInRad);
		double sinA = MathUtils.sin(angleInRad);

		double a = MathUtils.maxDouble(width, height);
		double b = MathUtils.minDouble(width, height);

		// Gives 101 candidates, with x running from a down to 0. For a = 100 the step is 1.
		int steps = 100;

		for (int cnt = 0; cnt <= steps; cnt++) {
			// First step: calculate x, which maximizes the area of
			// another rectangle attached to the outside
			double x = 0 + (a - 0) * ((steps - cnt) / ((double) steps));

			// adjacent side of the 2nd rectangle
			double adjA2 = (a - x);

			double hypA2 = adjA2 / cosA;
			double oppA2 = hypA2 * sinA;
			double adjB2 = x / sinA;
			double oppB2 = adjB2 * cosA;
			double adjA1 = oppA2 + oppB2;

			double temp = adjA1 - b;
			double oppB1 = temp * cosA;
			double h = b - oppB2 + oppB1 * cosA;

			// only candidates that fit into the shorter side are considered
			if (temp >= 0 && h <= b && h >= 0) {
				double oppA1 = temp * sinA;

				Size current = new Size();
				if (height < width) {
					current = new Size(adjB2 - oppB1, hypA2 - oppA1);
				} else {
					current = new Size(hypA2 - oppA1, adjB2 - oppB1);
				}

				double resultArea = current.getHeight() * current.getWidth();
				double bestArea = best.getHeight() * best.getWidth();
				if (resultArea > bestArea) {
					current.copyTo(best);
				}
			}
		}

		return best;
	}

	public static double distance(Point2 v1, Point2 v2) {
		double dx = v2.getX() - v1.getX();
		double dy = v2.getY() - v1.getY();
		return MathUtils.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Returns 0 when the lines are parallel within 1e-7, 1 with the crossing point in result[0],
	 * and -1 otherwise. result[0] is always replaced.
	 */
	public static int intersectSegments(Point2 a1, Point2 a2, Point2 b1, Point2 b2, Point2[] result) {
		double d = (a1.getX() - a2.getX()) * (b2.getY() - b1.getY()) - (a1.getY() - a2.getY()) * (b2.getX() - b1.getX());
		double da = (a1.getX() - b1.getX()) * (b2.getY() - b1.getY()) - (a1.getY() - b1.getY()) * (b2.getX() - b1.getX());
		double db = (a1.getX() - a2.getX()) * (a1.getY() - b1.getY()) - (a1.getY() - a2.getY()) * (a1.getX() - b1.getX());

		double EPSILON = 1e-7;
		if (MathUtils.abs(d) < EPSILON) {
			result[0] = new Point2();
			return 0;
		}

		double fa = da / d;
		double fb = db / d;

		// fa is the fraction along a1→a2 and fb along b1→b2. fa must lie within [−ε, 1+ε] and fb
		// must be at least −ε.
		if (-EPSILON <= fa && fa <= 1 + EPSILON && -EPSILON <= fb) {
			result[0] = new Point2(a1.getX() + fa * (a2.getX() - a1.getX()), a1.getY() + fa * (a2.getY() - a1.getY()));
			return 1;
		}

		result[0] = new Point2();
		return -1;
	}

	public static boolean intersectCircleWithSegment(Point2 lineOffset, double latLine, Point2 p1, Point2 p2, Point2[] result) {
		Vector latLineVector = new Vector(p2.getX() - p1.getX(), p2.getY() - p1.getY());

		Point2 lerIntersection = new Point2();
		Point2[] intersectionHolder = { lerIntersection };
		boolean lineIntersection = intersectLines(lineOffset.copy(), new Point2(lineOffset.getX() + latLineVector.getEnd().getX(), lineOffset.getY() + latLineVector.getEnd().getY()), p1.copy(), p2.copy(), intersectionHolder) > 0;
		intersectionHolder[0].copyTo(lerIntersection);
		if (lineIntersection) {
			double a = distance(lerIntersection.copy(), lineOffset.copy());
			// This is Pythagoras. With latLine 5 and a 3, the point lies 4 units along the
			// perpendicular.
			double b = MathUtils.sqrt(latLine * latLine - a * a);

			Vector v = latLineVector.getPerpendicular().normalize();
			result[0] = new Point2(lerIntersection.getX() - v.getX() * b, lerIntersection.getY() - v.getY() * b);

			if (isPointOnSegment(p1.copy(), p2.copy(), result[0].copy())) {
				return true;
			}
		}

		result[0] = new Point2();
		return false;
	}

	/**
	 * Treats both inputs as infinite lines, so a crossing outside either segment still returns 1.
	 */
	public static int intersectLines(Point2 a1, Point2 a2, Point2 b1, Point2 b2, Point2[] result) {
		double d = (a1.getX() - a2.getX()) * (b2.getY() - b1.getY()) - (a1.getY() - a2.getY()) * (b2.getX() - b1.getX());
		double da = (a1.getX() - b1.getX()) * (b2.getY() - b1.getY()) - (a1.getY() - b1.getY()) * (b2.getX() - b1.getX());

		double EPSILON = 1e-7;
		if (MathUtils.abs(d) < EPSILON) {
			result[0] = new Point2();
			return 0;
		}

		double fa = da / d;
		result[0] = new Point2(a1.getX() + fa * (a2.getX() - a1.getX()), a1.getY() + fa * (a2.getY() - a1.getY()));
		return 1;
	}

	public static boolean isWithin(double value, double e) {
		return MathUtils.abs(value) <= e;
	}

	public static boolean pointsNear(Point2 p1, Point2 p2, double e) {
		return MathUtils.abs(p1.getX() - p2.getX()) <= e && MathUtils.abs(p1.getY() - p2.getY()) <= e;
	}

	/**
	 * Endpoints are accepted first with a looser 1e-5 tolerance. Other points must be collinear
	 * and lie between p1 and p2.
	 */
	public static boolean isPointOnSegment(Point2 p1, Point2 p2, Point2 x) {
		final double eps = 1e-5f;
		if (pointsNear(p1.copy(), x.copy(), eps)) {
			return true; // p1 and x equal within epsilon
		}
		if (pointsNear(p2.copy(), x.copy(), eps)) {
			return true; // p2 and x equal within epsilon
		}

		Point2 v1 = new Point2(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		Point2 v2 = new Point2(x.getX() - p1.getX(), x.getY() - p1.getY());
		Point2 v3 = new Point2(x.getX() - p2.getX(), x.getY() - p2.getY());

		double crossProduct = v1.getX() * v2.getY() - v2.getX() * v1.getY();

		double dotProduct1 = v1.getX() * v2.getX() + v1.getY() * v2.getY();
		double dotProduct2 = v1.getX() * v3.getX() + v1.getY() * v3.getY();

		// The cross-product tolerance is absolute, so it tightens relative to longer segments.
		// dotProduct1 rules out points before p1 and dotProduct2 points past p2.
		return isWithin(crossProduct, 1e-7) && dotProduct1 > -1e-7 && dotProduct2 < 1e-7;
	}

	/**
	 * 127 → 360 and 63.5 → 180.
	 */
	public static double convertFrom127Scale(double from1to127Scale) {
		return from1to127Scale * 360 / 127;
	}

	public static double convertTo127Scale(double from0To360Scale) {
		return from0To360Scale / 360 * 127;
	}

	/**
	 * 450 → 90 and -90 → 270, so the result lies in [0, 360).
	 */
	public static double normalizeAngle(double angle) {
		angle = angle % 360;
		return angle < 0 ? angle + 360 : angle;
	}

	/**
	 * True when the shorter side is under 99.99% of the longer one, with signs ignored. Two zeros
	 * give false to avoid 0/0, and a single zero gives true.
	 */
	public static boolean isMisaligned(double width, double height) {
		if (width == 0 && height == 0) {
			return false;
		}
		double min = MathUtils.minDouble(MathUtils.abs(width), MathUtils.abs(height));
		double max = MathUtils.maxDouble(MathUtils.abs(width), MathUtils.abs(height));
		double ratio = min / max;
		return isBelowThreshold(ratio);
	}

	public static boolean isBelowThreshold(double ratio) {
		return ratio < 0.9999;
	}

	/**
	 * aspectRatio is width/height. For example, 2 with 100×80 gives 100×50, and 0.5 with 30×80
	 * gives 40×80, scaled by 0.75 to 30×60. A zero side is returned as given, before any division.
	 */
	public static Size fitAspectRatio(double aspectRatio, double requiredWidth, double requiredHeigth) {
		if (requiredWidth == 0 || requiredHeigth == 0)
			return new Size(requiredWidth, requiredHeigth);

		double resultW, resultH;
		if (aspectRatio < 1) {
			// width is smaller than height
			resultW = requiredHeigth * aspectRatio;
			resultH = requiredHeigth;
		} else if (aspectRatio == 1) {
			// equal side lengths
			if (requiredWidth < requiredHeigth) {
				resultH = requiredWidth;
				resultW = requiredWidth;
			} else {
				resultH = requiredHeigth;
				resultW = requiredHeigth;
			}
		} else {
			// width is larger than height
			resultH = requiredWidth / aspectRatio;
			resultW = requiredWidth;
		}

		// Scales are capped at 1, so the result is only ever shrunk to fit inside the required
		// box.
		double wScale = MathUtils.minDouble(1, requiredWidth / resultW);
		double hScale = MathUtils.minDouble(1, requiredHeigth / resultH);

		double scale = MathUtils.minDouble(wScale, hScale);
		resultH *= scale;
		resultW *= scale;
		return new Size(resultW, resultH);
	}

	public static boolean isPrimaryHandle(int registryIndex) {
		return registryIndex == 61 || registryIndex == 0x0f;
	}

	public static boolean isSecondaryHandle(int registryIndex) {
		return registryIndex == 0x16 || registryIndex == 0x1b;
	}

	public static boolean isRangeHandle(int registryIndex) {
		return registryIndex >= 0x23 && registryIndex <= 0x3c;
	}

	private static Ellipse createEllipseFromSize(Size size, double angle) {
		Matrix transformMatrix = new Matrix();
		transformMatrix.scaleAndTranslate(TypeUtils.toFloat(angle, 14), new FloatPoint(TypeUtils.toFloat(size.getHeight() / 2, 14), TypeUtils.toFloat(size.getWidth() / 2, 14)));
		FloatRectangle rectangle = new FloatRectangle(0, 0, TypeUtils.toFloat(size.getHeight(), 14), TypeUtils.toFloat(size.getWidth(), 14));
		// move and rotate the rectangle
		FloatRectangle rotated = transformMatrix.transform(rectangle);
		rotated = rotated.copy();
		return new Ellipse(rotated.getX(), rotated.getY(), rotated.getRight(), rotated.getBottom());
	}

	/**
	 * Maps any angle onto [0, 90], for example 300 → 60, 120 → 60 and 200 → 20.0001.
	 */
	private static double foldAngleToQuadrant(double angle) {
		if (angle < 0) {
			angle = 360 + angle;
		}
		// move the angle to the first quadrant
		if (angle > 270) {
			angle = 360 - angle;
		} else if (angle >= 180) {
			// The small offset keeps the folded angle from being exactly 0, because the sweep
			// later divides by its sine.
			angle = angle - 180 + 0.0001;
		} else if (angle > 90) {
			angle = 180 - angle;
		}

		return angle;
	}

	/**
	 * Clips the segment from the centre of limits to pt3 against limits' box. pt3 is returned
	 * unchanged when already inside, otherwise the point where the segment leaves the box.
	 */
	public static Point2 clipToBounds(Ellipse limits, Point2 pt3) {
		double x0 = limits.getLeft();
		double x1 = limits.getRight();
		double y0 = limits.getTop();
		double y1 = limits.getBottom();

		double x2 = x0 + ((x1 - x0) / 2);
		double y2 = y0 + ((y1 - y0) / 2);

		double x3 = pt3.getX();
		double y3 = pt3.getY();

		// The centre starts inside, so normally only pt3's end gets moved. Each pass puts it on
		// one edge, and the loop ends once both outcodes are 0.
		int outcode2 = computeOutcode(limits.copy(), x2, y2);
		int outcode3 = computeOutcode(limits.copy(), x3, y3);

		double x = 0;
		double y = 0;

		// Modified Cohen–Sutherland
		while (true) {
			// If both points lie within rectangle
			if ((outcode2 | outcode3) == 0)
				break;

			// If both points share an outside zone (LEFT, RIGHT, TOP,
			// or BOTTOM), there can be no intersection
			else if ((outcode2 & outcode3) != 0)
				break;
			else {
				// Failed both tests, so calculate the line segment to clip
				// from an outside point to an intersection with clip edge

				// At least one point is outside the clip rectangle; pick it.
				int outcodeOut = outcode2 != 0 ? outcode2 : outcode3;

				// Now find the intersection point;
				// use formulas y = y0 + slope * (x - x0), x = x0 + (1 /
				// slope) * (y - y0)
				// No need to worry about divide-by-zero because, in each
				// case, the
				// outcode bit being tested guarantees the denominator is
				// non-zero
				if ((outcodeOut & TOP) != 0) // point is above the clip window
				{
					x = x2 + (x3 - x2) * (y0 - y2) / (y3 - y2);
					y = y0;
				} else if ((outcodeOut & BOTTOM) != 0) // point is below the clip window
				{
					x = x2 + (x3 - x2) * (y1 - y2) / (y3 - y2);
					y = y1;
				} else if ((outcodeOut & RIGHT) != 0) // point is to the right of clip window
				{
					y = y2 + (y3 - y2) * (x1 - x2) / (x3 - x2);
					x = x1;
				} else if ((outcodeOut & LEFT) != 0) // point is to the left of clip window
				{
					y = y2 + (y3 - y2) * (x0 - x2) / (x3 - x2);
					x = x0;
				} else {
					x = 0;
					y = 0;
				}

				// Now we move outside point to intersection point to clip
				// and get ready for next pass.
				if (outcodeOut == outcode2) {
					x2 = x;
					y2 = y;
					outcode2 = computeOutcode(limits.copy(), x2, y2);
				} else {
					x3 = x;
					y3 = y;
					outcode3 = computeOutcode(limits.copy(), x3, y3);
				}
			}
		}
		return new Point2(x3, y3);
	}

	public static Point2 projectOntoEllipse(Ellipse ellipse, Point2 pt3) {
		double offset = MathUtils.maxDouble(ellipse.getRadiusX(), ellipse.getRadiusY()) / 2;

		Point2 center = ellipse.getCenter().copy();

		Vector v = Point2.vectorBetween(pt3, center).normalize();
		Vector intersectV;
		if (MathUtils.abs(v.getLength()) <= 1e-6) {
			intersectV = new Vector();
		} else {
			// offset perpendicular to the direction towards the center
			intersectV = Vector.scale(v.getPerpendicular(), offset).normalize();
		}

		return new Point2(center.getX() + intersectV.getX(), center.getY() + intersectV.getY());
	}

	public static boolean isPointInsideEllipse(Ellipse ellipse, Point2 pt) {
		double x = pt.getX() - ellipse.getCenter().getX();
		double y = pt.getY() - ellipse.getCenter().getY();

		return x * x / (ellipse.getRadiusX() * ellipse.getRadiusX()) + y * y / (ellipse.getRadiusY() * ellipse.getRadiusY()) <= 1;
	}

	/**
	 * height and width serve as semi-axes, and segmentEndPoint is relative to the ellipse centre.
	 * The return value is the distance to the nearest ellipse point.
	 */
	public static double intersectEllipseWithSegment(Size size, Point2 segmentEndPoint, Point2[] result) {
		double a = size.getHeight();
		double b = size.getWidth();
		double x = segmentEndPoint.getX();
		double y = segmentEndPoint.getY();

		// swap x, a, y and b if b > a
		if (b > a) {
			double temp = a;
			a = b;
			b = temp;

			temp = y;
			y = x;
			x = temp;
		}

		// work in the first quadrant, the signs are restored afterwards
		double absX = MathUtils.abs(x);
		double absY = MathUtils.abs(y);

		double[] nearestX = { 0.0 };
		double[] nearestY = { 0.0 };
		double result2 = closestPointOnEllipse(a, b, absX, absY, nearestX, nearestY);

		double newX = nearestX[0];
		double newY = nearestY[0];
		if (x < 0) {
			newX = -newX;
		}
		if (y < 0) {
			newY = -newY;
		}

		Point2 ellipseIntersectionPoint;
		// This is the same test as the earlier swap, so the coordinates return to the caller's
		// orientation.
		if (size.getHeight() < size.getWidth()) {
			ellipseIntersectionPoint = new Point2(newY, newX);
		} else {
			ellipseIntersectionPoint = new Point2(newX, newY);
		}

		// result[0] must already hold an object, because the point is copied into it.
		ellipseIntersectionPoint.copyTo(result[0]);
		return result2;
	}

	// Finds the point of the ellipse with semi-axes a >= b that is nearest to the
	// first-quadrant point (x, y) and returns the distance to it.
	private static double closestPointOnEllipse(double a, double b, double x, double y, double[] nearestX, double[] nearestY) {
		double result2;
		if (y > 0) {
			if (x > 0) {
				double c = x / a;
				double d = y / b;
				// A positive e means outside the ellipse, negative means inside and zero means on
				// the border.
				double e = square(c) + square(d) - 1;
				if (e != 0.0) {
					// The nearest point is (p·x/(h+p), y/(h+1)), where h is the root found by
					// solveParameter.
					double p = square(a / b);
					double h = solveParameter(p, c, d, e);
					nearestX[0] = p * x / (h + p);
					nearestY[0] = y / (h + 1);
					result2 = MathUtils.sqrt(square(nearestX[0] - x) + square(nearestY[0] - y));
				} else {
					// point is on the ellipse border
					nearestX[0] = x;
					nearestY[0] = y;
					result2 = 0.0;
				}
			} else {
				// point is on the Y-axis
				nearestX[0] = 0;
				nearestY[0] = b;
				result2 = MathUtils.abs(y - b);
			}
		} else {
			// For a = 5, b = 3 and x = 2: t = 10/16 = 0.625, giving the nearest point (3.125,
			// 3·√(1−0.390625) ≈ 2.342).
			double numerator = a * x;
			double denominator = square(a) - square(b);
			// For a circle the denominator is 0, so this branch is skipped and (a, 0) is chosen.
			if (numerator < denominator) {
				double t = numerator / denominator;
				nearestX[0] = a * t;
				nearestY[0] = b * MathUtils.sqrt(1 - t * t);
				result2 = MathUtils.sqrt(square(nearestX[0] - x) + square(nearestY[0]));
			} else {
				nearestX[0] = a;
				nearestY[0] = 0;
				// from P(a,0) to P(x,0)
				result2 = MathUtils.abs(x - a);
			}
		}
		return result2;
	}

	private static double square(double value) {
		return value * value;
	}

	/**
	 * Bisection between h1 = d − 1 and h2, where h2 is 0 inside the ellipse and hypot(t, d) − 1
	 * otherwise. Ten halvings narrow the bracket to 1/1024 of its width.
	 */
	private static double solveParameter(double p, double c, double d, double e) {
		int maxIterations = 10;

		double t = p * c;

		double h1 = -1 + d;
		double h2 = e < 0.0 ? 0.0 : -1 + hypot(t, d);
		double h = 0.0;

		// bisection search for the root
		for (int i = 0; i < maxIterations; ++i) {
			h = (h1 + h2) / 2;

			// Floating point accuracy limit reached?
			if (h == h1 || h == h2)
				break;

			double s = square(t / (h + p)) + square(d / (h + 1)) - 1.0;

			// When s is positive, h is still too small, so the lower bound moves up.
			if (s > 0.0) {
				h1 = h;
			} else if (s < 0.0) {
				h2 = h;
			} else
				return h;
		}
		return h;
	}

	private static double hypot(double x, double y) {
		return MathUtils.sqrt(x * x + y * y);
	}

	// Cohen–Sutherland clipping algorithm clips a line from P0 = (x0, y0) to P1 =
	// (x1, y1)
	// against a rectangle with diagonal from (xmin, ymin) to (xmax, ymax).

	// Compute the bit code for a point (x, y) using the clip rectangle
	private static final int INSIDE = 0; // 0x0000

	/**
	 * Each flag occupies its own hex digit. LEFT and RIGHT are never set together, and neither are
	 * TOP and BOTTOM.
	 */
	private static final int LEFT = 1; // 0x0001

	private static final int RIGHT = 1 << 4; // 0x0010

	private static final int BOTTOM = 1 << 8; // 0x0100

	private static final int TOP = 1 << 12; // 0x1000

	private static int computeOutcode(Ellipse r, double x, double y) {
		int code = INSIDE; // initialised as being inside of clip window

		if (x < r.getLeft()) // to the left of clip window
			code |= LEFT;
		else if (x > r.getRight()) // to the right of clip window
			code |= RIGHT;

		if (y < r.getTop()) // above the clip window
			code |= TOP;
		else if (y > r.getBottom()) // below the clip window
			code |= BOTTOM;

		return code;
	}

}
