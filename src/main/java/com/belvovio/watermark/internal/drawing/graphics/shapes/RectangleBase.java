/*
 * Rectangle path object stored as four corner points, so its shape can be rotated or skewed. Width
 * and height are measured as distances along the top and left edges, not from axis-aligned bounds.
 * A rectangle only reports segments when both edges have positive length. Transforms are applied
 * to all four corners in a single call.
 */
package com.belvovio.watermark.internal.drawing.graphics.shapes;

import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.PathObject;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.drawing.graphics.common.MarkerAttribute;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.tiling.GeometryUtil;

@MarkerAttribute
public abstract class RectangleBase extends PathObject
{
	private PointF topLeft = new PointF();

	public PointF getTopLeft()
	{
		return topLeft;
	}

	private PointF topRight = new PointF();

	public PointF getTopRight()
	{
		return topRight;
	}

	private PointF bottomLeft = new PointF();

	public PointF getBottomLeft()
	{
		return bottomLeft;
	}

	private PointF bottomRight = new PointF();

	public PointF getBottomRight()
	{
		return bottomRight;
	}

	public RectangleBase()
	{
	}

	/**
	 This constructor should be invoked from implementing classes
	 */
	public RectangleBase(RectangleF rect)
	{
		PointF location = rect.getLocation();
		location.set(topLeft);
		topRight = new PointF(rect.getRight(), rect.getTop());
		bottomRight = new PointF(rect.getRight(), rect.getBottom());
		bottomLeft = new PointF(rect.getLeft(), rect.getBottom());
	}

	/**
	 * Distance from top-left to top-right. This gives the true edge length even after rotation,
	 * for example 5 for corners (0,0) and (3,4).
	 */
	public double getRectangleWidth()
	{
		return GeometryUtil.distance(topLeft.copy(), topRight.copy());
	}

	public double getRectangleHeight()
	{
		return GeometryUtil.distance(topLeft.copy(), bottomLeft.copy());
	}

	/**
	 * False whenever either edge has zero length, as in a default-constructed instance whose
	 * corners all start as new points.
	 */
	@Override
	public boolean hasSegments()
	{
		return GeometryUtil.distance(topLeft.copy(), topRight.copy()) > 0 &&
				GeometryUtil.distance(topLeft.copy(), bottomLeft.copy()) > 0;
	}

	@Override
	public void transform(Matrix2 transform)
	{
		if (transform == null) throw new ArgumentException("transform");

		// The corners are passed in the order top-left, top-right, bottom-left, bottom-right. The
		// four set calls below use the same indices.
		PointF[] vectors = new PointF[] { topLeft, topRight, bottomLeft, bottomRight };
		transform.transformPoints(vectors);
		vectors[0].set(topLeft);
		vectors[1].set(topRight);
		vectors[2].set(bottomLeft);
		vectors[3].set(bottomRight);
	}
}
