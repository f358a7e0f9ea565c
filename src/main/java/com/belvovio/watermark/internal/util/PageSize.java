package com.belvovio.watermark.internal.util;

/**
 * The size of a page of a fixed-layout output, in points.
 */
public final class PageSize
{
	private final float width;
	private final float height;

	public PageSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
