package com.belvovio.watermark.internal.rtf.writer;

/**
 * A column of an HTML table (the HTML Standard, 4.9.3 colgroup, 4.9.4 col): the style its
 * element's style attribute gives, the borders of that style, and the column group it belongs to
 * (itself for a group, or a column outside any).
 */
final class GridCell
{
	private final CssStyle style;
	private final BorderSet borders;
	private final GridCell group;

	GridCell(HtmlElement element, GridCell group)
	{
		this.style = HtmlTableModel.inlineStyle(element);
		this.borders = BorderSet.of(style);
		this.group = group;
	}

	CssStyle getStyle()
	{
		return style;
	}

	BorderSet getBorders()
	{
		return borders;
	}

	GridCell getGroup()
	{
		return group == null ? this : group;
	}
}
