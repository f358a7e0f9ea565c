package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.util.StrokeStyle;

/**
 * What the paths of a shape are decorated with: the shape's line style (its arrowheads and
 * weight) and the shape.
 */
final class PathContext
{
	private final StrokeStyle style;
	private final AutoShape shape;

	PathContext(StrokeStyle style, AutoShape shape)
	{
		this.style = style;
		this.shape = shape;
	}

	StrokeStyle getStyle()
	{
		return style;
	}

	AutoShape getShape()
	{
		return shape;
	}
}
