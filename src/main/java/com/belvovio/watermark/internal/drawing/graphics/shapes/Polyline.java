package com.belvovio.watermark.internal.drawing.graphics.shapes;

import com.belvovio.watermark.internal.drawing.graphics.LinkedResource;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.PathObject;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.common.MarkerAttribute;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.drawing.graphics.segments.LineSegment;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * Polyline path object
 */
@MarkerAttribute
public class Polyline extends PathObject {

	private final GenericList<PointF> points = new GenericList<PointF>();

	private boolean closed;

	/**
	 * Initializes a new instance of the {@link Polyline} class.
	 */
	public Polyline() {
	}

	/**
	 * Initializes a new instance of the {@link Polyline} class.
	 */
	public Polyline(PointF[] points) {
		// A path built from points alone is open.
		this(points, false);
	}

	/**
	 * Initializes a new instance of the {@link Polyline} class.
	 */
	public Polyline(PointF[] points, boolean closed) {
		// A null array throws, but an empty array is accepted and gives a path with no segments.
		if (points == null) throw new ArgumentException("points");
		this.points.addRange(SystemArray.asGenericList(points));
		this.closed = closed;
	}

	/**
	 * Gets an array of the points of the path.
	 *
	 * @return The points of the path.
	 */
	public PointF[] getPoints() {
		PointF[] points = new PointF[0];
		points = this.points.toArray(points);
		return points;
	}

	/**
	 * Gets a value indicating whether the polyline is closed.
	 *
	 * @return True if the polyline is closed; otherwise, false.
	 */
	public boolean isClosed() {
		return this.closed;
	}

	/**
	 * Gets an array of path segments.
	 *
	 * @return The path segments.
	 */
	public LinkedResource[] getSegments() {
		LinkedResource[] result = new LinkedResource[0];
		// At least two points are needed. n points give n - 1 line segments, so 4 points give 3.
		if (points.size() > 1) {
			if (this.closed && PointF.isEqual(this.points.get_Item(0), this.points.get_Item(this.points.size() - 1))) {
				result = new LinkedResource[this.points.size()];
				result[this.points.size() - 1] = new LineSegment(this.points.get_Item(this.points.size() - 1).copy(),
						this.points.get_Item(0).copy());
			} else {
				result = new LinkedResource[this.points.size() - 1];
			}
			// Segment i - 1 joins point i - 1 to point i, which keeps the segments in point order.
			for (int i = 1; i < this.points.size(); i++) {
				result[i - 1] = new LineSegment(this.points.get_Item(i - 1).copy(), this.points.get_Item(i).copy());
			}
		}

		return result;
	}

	/**
	 * Checks whether points provide enough information to get segments.
	 *
	 * @return True if contains segments; otherwise False
	 */
	@Override
	public boolean hasSegments() {
		return this.points.size() > 1;
	}

	/**
	 * Applies the specified transformation to the path.
	 *
	 * @param transform The Matrix object that specifies a transformation to apply to the path.
	 */
	@Override
	public void transform(Matrix2 transform) {
		// A null transform throws before any point is changed.
		if (transform == null) throw new ArgumentException("transform");

		PointF[] values = new PointF[0];
		values = points.toArray(values);
		// transformPoints works on the array, so each result is written back into the list at the
		// same index. The number of points stays the same.
		transform.transformPoints(values);

		for (int i = 0; i < values.length; i++) {
			points.set_Item(i, values[i].copy());
		}
	}
}
