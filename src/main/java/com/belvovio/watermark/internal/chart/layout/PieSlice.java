/*
 * A pie slice that can be drawn as a ring segment. applyState takes the inner radius and size from
 * the PieRectangle supplied by the series layout. createPath draws a ring when that radius is
 * non-zero, and the base slice path otherwise.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

class PieSlice extends PieSlice2
{
	/**
	 * Zero until applyState runs, so before then the path and the label point behave as for a full
	 * slice.
	 */
	private float innerRadius;

	public final float getInnerRadius()
	{
		return innerRadius;
	}

	public PieSlice(DataLabel label, double startAngle, double sweep, double fraction)
	{
		super( label, startAngle, sweep, fraction);
	}

	public final FloatPoint getLabelPoint()
	{
		// Midway between the inner and outer radius: inner 40 and halfWidth 60 give radius 50,
		// while a full slice gives halfWidth / 2.
		return getPointAt(getInnerRadius() + (getHalfWidth() - getInnerRadius()) / 2.0);
	}

	@Override
	protected void applyState(SizeValue area)
	{
		// Throws ClassCastException if the area is not a PieRectangle.
		PieRectangle rect = (PieRectangle)area;
		innerRadius = rect.getRadius();
		setWidth(rect.getWidth());
		setHeight(rect.getHeight());
	}

	@Override
	protected GraphicsPath createPath()
	{
		if (innerRadius == 0)
			return super.createPath();

		// Ring segment: inner-to-outer edge, outer arc, outer-to-inner edge, inner arc backwards
		GraphicsPath path = new GraphicsPath();
		FloatPoint center = getCenter().copy();
		FloatPoint corner1 = PointMath.pointOnCircle(getNormalizedAngle(), innerRadius, center.copy()).copy();
		FloatPoint corner2 = PointMath.pointOnCircle(getNormalizedAngle(), getHalfWidth(), center.copy()).copy();

		path.addLine(corner1.copy(), corner2.copy());
		path.addArc(getBounds().copy(), ( float )getNormalizedAngle(), ( float )getSweep());
		PointMath.pointOnCircle(getNormalizedAngle() + getSweep(), getHalfWidth(), center.copy()).copyTo(corner1);
		PointMath.pointOnCircle(getNormalizedAngle() + getSweep(), innerRadius, center.copy()).copyTo(corner2);
		path.addLine(corner1.copy(), corner2.copy());
		path.addArc( new FloatRectangle(center.getX() - innerRadius, center.getY() - innerRadius, innerRadius * 2, innerRadius * 2).copy(),
				( float )(getNormalizedAngle() + getSweep()), ( float )-getSweep());
		return path;
	}
}
