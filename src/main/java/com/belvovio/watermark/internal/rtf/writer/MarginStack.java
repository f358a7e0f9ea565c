package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * Where the content of the element being imported stands, as its paragraph's indents and
 * spacing take it: on the left and right, the room the margins, borders and paddings of the
 * element and of the blocks around it take (CSS 2.1, 8.1, the box model; a table cell begins a
 * box of its own); at the top and bottom, the element's own vertical margins. Each edge tells
 * whether the element's style sets its margin. Lengths in points; em lengths are taken at the
 * element's font size (12 points where none is given), percentages count as none.
 */
final class MarginStack
{
	/** One edge: its length and whether the style set it. */
	static final class Edge
	{
		private final double value;
		private final boolean explicit;

		Edge(double value, boolean explicit)
		{
			this.value = value;
			this.explicit = explicit;
		}

		double getValue()
		{
			return value;
		}

		boolean isExplicit()
		{
			return explicit;
		}
	}

	private static final Edge ZERO = new Edge(0.0, false);

	private final ArrayList<Edge[]> stack = new ArrayList<Edge[]>();

	/** Enters the element (display type as CssHelper.getDisplayType gives it). */
	void push(HtmlElement element, CssStyle style, int displayType)
	{
		Edge[] parent = stack.isEmpty() ? new Edge[] {ZERO, ZERO, ZERO, ZERO} : stack.get(stack.size() - 1);
		Edge[] edges;
		if (CssHelper.isBlockDisplay(displayType))
		{
			double fontSize = fontSize(style);
			boolean cell = displayType == 13;
			edges = new Edge[] {
				vertical(style, "top", fontSize),
				horizontal(style, "right", fontSize, cell ? 0.0 : parent[1].getValue()),
				vertical(style, "bottom", fontSize),
				horizontal(style, "left", fontSize, cell ? 0.0 : parent[3].getValue())};
		}
		else
		{
			edges = parent;
		}
		stack.add(edges);
	}

	void pop()
	{
		stack.remove(stack.size() - 1);
	}

	Edge getTop()
	{
		return edge(0);
	}

	Edge getRight()
	{
		return edge(1);
	}

	Edge getBottom()
	{
		return edge(2);
	}

	Edge getLeft()
	{
		return edge(3);
	}

	private Edge edge(int index)
	{
		return stack.isEmpty() ? ZERO : stack.get(stack.size() - 1)[index];
	}

	private static Edge vertical(CssStyle style, String side, double fontSize)
	{
		CssProperty margin = style.getProperty("margin-" + side);
		return new Edge(margin == null ? 0.0 : length(margin.getValue(), fontSize), margin != null);
	}

	private static Edge horizontal(CssStyle style, String side, double fontSize, double outer)
	{
		CssProperty margin = style.getProperty("margin-" + side);
		double value = outer + (margin == null ? 0.0 : length(margin.getValue(), fontSize));
		CssProperty borderStyle = style.getProperty("border-" + side + "-style");
		CssProperty borderWidth = style.getProperty("border-" + side + "-width");
		if (borderStyle != null && !borderStyle.getValue().isKeyword(CssValue.NONE) && borderWidth != null)
		{
			value += SchemeColors.getBorderWidth(borderWidth.getValue());
		}
		CssProperty padding = style.getProperty("padding-" + side);
		if (padding != null)
		{
			value += length(padding.getValue(), fontSize);
		}
		return new Edge(value, margin != null);
	}

	private static double fontSize(CssStyle style)
	{
		CssProperty size = style.getProperty("font-size");
		double points = size == null ? Double.NaN : SchemeColors.toPoints(size.getValue());
		return Double.isNaN(points) ? 12.0 : points;
	}

	/** A length in points, em at the font size; 0 for auto, a percentage or no length. */
	static double length(CssValue value, double fontSize)
	{
		if (value instanceof CssLength && ((CssLength) value).getUnit() == 2)
		{
			return ((CssLength) value).getValue() * fontSize;
		}
		if (value instanceof CssLength && ((CssLength) value).getUnit() == 3)
		{
			return ((CssLength) value).getValue() * fontSize / 2.0;
		}
		double points = SchemeColors.toPoints(value);
		return Double.isNaN(points) ? 0.0 : points;
	}
}
