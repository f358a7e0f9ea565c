package com.belvovio.watermark.internal.drawing.graphics.shapes;

import com.belvovio.watermark.internal.drawing.graphics.LinkedResource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.common.MarkerAttribute;
import com.belvovio.watermark.internal.drawing.graphics.segments.BezierSegment;
import com.belvovio.watermark.internal.drawing.graphics.segments.LineSegment;

/**
 Represents a Bezier spline composed of multiple Bezier segments
 */
@MarkerAttribute
public final class BezierPath extends Polyline
{
	/**
	 Initializes a new instance of the BezierPath class.
	 */
	public BezierPath()
	{
		super();
	}

	/**
	 Initializes a new instance of the BezierPath class
	 with the specified array of PointF structures

	 @param points
	 PointF structures that define
	 a set of points in the form P1, C1, C2, P2, P3, C3, C4, P4 ...,
	 where P is 'PointF That defines a point' and C is 'PointF That defines a control point'.
	 */
	public BezierPath(PointF points[])
	{
		super(points);
	}

	/**
	 Initializes a new instance of the BezierPath class with the specified array of PointF structures
	 indicating whether the path is closed.

	 @param points
	 PointF structures that define a
	 set of points in the form P1, C1, C2, P2, P3, C3, C4, P4 ...,
	 where P is 'PointF That defines a point' and C is 'PointF That defines a control point'.
	 @param closed
	 True to specify that the path is closed; otherwise, false.
	 */
	public BezierPath(PointF points[], boolean closed)
	{
		super(points, closed);
	}

	/**
	 Gets an array of path segments.

	 @return The path segments.
	 */
	@Override
	public LinkedResource[] getSegments()
	{
		LinkedResource[] result=new LinkedResource[0];
		PointF[] points = getPoints();
		// Fewer than four points give an empty array, which matches hasSegments.
		if (points.length > 3)
		{
			// The points form a start point followed by groups of three: two control points and an
			// end point that starts the next segment. For example, 7 points give n = 2, the
			// segments (0,1,2,3) and (3,4,5,6), and d = 6. With 8 points, n is still 2 and
			// points[7] is ignored.
			int n = (points.length - 1) / 3;
			int d = n * 3;
			if (isClosed() && PointF.isEqual(points[d], points[0]))
			{
				result = new LinkedResource[n + 1];
				result[n] = new LineSegment(points[d].copy(), points[0].copy());
			}
			else
			{
				result = new LinkedResource[n];
			}
			for (int i = 0; i < n; i++)
			{
				// Segment i begins at index 3i, the end point of segment i - 1, so neighbouring
				// segments share an end point.
				result[i] =
						new BezierSegment(
								points[i * 3].copy(),
								points[i * 3 + 1].copy(),
								points[i * 3 + 2].copy(),
								points[i * 3 + 3].copy());
			}
		}

		return result;
	}

	/**
	 Checks whether points provide enough information to get segments.

	 @return True if contains segments; otherwise False
	 */
	@Override
	public boolean hasSegments()
	{
		return getPoints().length > 3;
	}
}
