/*
 * Builds a Pen from the stroke settings held in a Brush, copying fill, width, alignment, dash,
 * join, miter and cap settings one by one. Optional parts are set only when present: the dash
 * pattern when non-empty and each custom cap when non-null; otherwise the Pen keeps its own
 * defaults.
 */
package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.thirdparty.drawing.graphics.Brush;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GraphicsPathPair;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.PathConverter;

public class StrokeConverter
{
	public static Pen createStroke(Brush oldStroke)
	{
		// The fill is converted by BrushConverter, and the width goes straight into the Pen
		// constructor.
		Pen xmpStroke = new Pen(BrushConverter.convert(oldStroke.getBrush()), oldStroke.getWidth());
		xmpStroke.setAlignment(oldStroke.getAlignment());
		xmpStroke.setDashCap(oldStroke.getDashCap());
		xmpStroke.setDashOffset(oldStroke.getDashOffset());
		xmpStroke.setDashStyle(oldStroke.getDashStyle());
		xmpStroke.setLineJoin(oldStroke.getLineJoin());
		xmpStroke.setMiterLimit(oldStroke.getMiterLimit());
		xmpStroke.setStartCap(oldStroke.getStartCap());
		xmpStroke.setEndCap(oldStroke.getEndCap());

		// Creating dash pattern data
		if (oldStroke.getDashPattern() != null && oldStroke.getDashPattern().length > 0)
		{
			// The pattern is copied into a new float array, so the Pen does not hold the same
			// array object as the source.
			int count = oldStroke.getDashPattern().length;
			float[] dashPattern = new float[count];
			System.arraycopy(oldStroke.getDashPattern(), 0, dashPattern, 0, count);
			xmpStroke.setDashPattern(dashPattern);
		}

		// Creating CustomStartCap data
		if (oldStroke.getCustomStartCap() != null)
		{
			// A custom cap's fill and stroke paths are converted by PathConverter, while base cap
			// and base inset pass through unchanged; the end cap below is built the same way.
			GraphicsPathPair xmpCap = new GraphicsPathPair(
				PathConverter.convert(oldStroke.getCustomStartCap().getFillPath()),
				PathConverter.convert(oldStroke.getCustomStartCap().getStrokePath()),
				oldStroke.getCustomStartCap().getBaseCap(),
				oldStroke.getCustomStartCap().getBaseInset());
			xmpStroke.setCustomStartCap(xmpCap);
		}

		// Creating CustomEndCap data
		if (oldStroke.getCustomEndCap() != null)
		{
			GraphicsPathPair xmpCap = new GraphicsPathPair(
				PathConverter.convert(oldStroke.getCustomEndCap().getFillPath()),
				PathConverter.convert(oldStroke.getCustomEndCap().getStrokePath()),
				oldStroke.getCustomEndCap().getBaseCap(),
				oldStroke.getCustomEndCap().getBaseInset());
			xmpStroke.setCustomEndCap(xmpCap);
		}

		return xmpStroke;
	}
}
