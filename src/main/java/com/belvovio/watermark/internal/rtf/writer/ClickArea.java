package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;

import java.util.ArrayList;

/**
 * The areas of an image map that open one address: its rectangles, in points from the image's
 * top left.
 */
final class ClickArea
{
	private final String target;
	private final ArrayList<BrushTransform> rectangles = new ArrayList<BrushTransform>();

	ClickArea(String target)
	{
		this.target = target;
	}

	/** The address the areas open. */
	String getTarget()
	{
		return target;
	}

	ArrayList<BrushTransform> getRectangles()
	{
		return rectangles;
	}
}
