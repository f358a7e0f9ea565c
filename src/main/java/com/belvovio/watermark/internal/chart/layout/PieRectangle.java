package com.belvovio.watermark.internal.chart.layout;

class PieRectangle extends Rect
{
	/**
	 * The inner radius of the ring. PieSlice reads it as its inner radius.
	 */
	private final float radius;

	public final float getRadius()
	{
		return radius;
	}

	public PieRectangle(float radius, float width, float height, float centerX, float centerY)
	{
		super(width, height, centerX, centerY);
		this.radius = radius;
	}
}
