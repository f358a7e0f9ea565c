package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Maps the values of a path drawn in its own coordinate space (a:path w and h, ECMA-376 Part 1,
 * 20.1.9.15) into the shape's box: x and widths scale by w / path width, y and heights by
 * h / path height. The shape's box starts at 0,0, so a position and a length scale alike. A path
 * without a size (0) already uses the shape's coordinates and keeps its values. The scaling is a
 * formula over the guides, so the guides' changed flags that the callers pass do not enter it.
 */
public class CoordinateMapper
{
	// the encoded references to the shape's width and height guides (GeometryDefinition.guideNames)
	private static final long WIDTH_GUIDE = -27273042329602L;
	private static final long HEIGHT_GUIDE = -27273042329603L;

	private final long width;
	private final long height;

	public CoordinateMapper(long width, long height)
	{
		this.width = width;
		this.height = height;
	}

	public final long mapX(ResizableList<FormulaNode> formulas, long value, byte[] guideStates)
	{
		return scale(formulas, value, WIDTH_GUIDE, width);
	}

	public final long mapY(ResizableList<FormulaNode> formulas, long value, byte[] guideStates)
	{
		return scale(formulas, value, HEIGHT_GUIDE, height);
	}

	public final long mapWidth(ResizableList<FormulaNode> formulas, long value, byte[] guideStates)
	{
		return scale(formulas, value, WIDTH_GUIDE, width);
	}

	public final long mapHeight(ResizableList<FormulaNode> formulas, long value, byte[] guideStates)
	{
		return scale(formulas, value, HEIGHT_GUIDE, height);
	}

	/**
	 * value * guide / size as a "*&#47;" formula (type 0), reused when the same one exists.
	 */
	private static long scale(ResizableList<FormulaNode> formulas, long value, long guide, long size)
	{
		if (size <= 0L || value == Long.MAX_VALUE)
		{
			return value;
		}
		return GeometryDefinition.encodeFormula(formulas, (byte) 0, value, guide, size);
	}
}
