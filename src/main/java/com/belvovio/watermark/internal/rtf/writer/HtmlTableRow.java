package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A row of an HTML table's grid: its element, its row group, a cell for each slot of the grid
 * (the cells that begin there and those that spanned cells cover), its height where its style or
 * height attribute gives one (NaN where none) and the borders of its style attribute.
 */
final class HtmlTableRow
{
	private final HtmlElement element;
	private final RowStyle rowStyle;
	private final ArrayList<HtmlTableCell> cells = new ArrayList<HtmlTableCell>();
	private final double height;
	private final BorderSet borders;

	HtmlTableRow(HtmlElement element, RowStyle rowStyle)
	{
		this.element = element;
		this.rowStyle = rowStyle;
		CssStyle style = HtmlTableModel.inlineStyle(element);
		double points = style.getLength("height");
		if (Double.isNaN(points))
		{
			points = HtmlTableModel.pixelAttribute(element, "height");
		}
		this.height = points;
		this.borders = BorderSet.of(style);
	}

	HtmlElement getElement()
	{
		return element;
	}

	RowStyle getRowStyle()
	{
		return rowStyle;
	}

	int size()
	{
		return cells.size();
	}

	HtmlTableCell getCell(int index)
	{
		return cells.get(index);
	}

	void add(HtmlTableCell cell)
	{
		cells.add(cell);
	}

	double getHeight()
	{
		return height;
	}

	BorderSet getBorders()
	{
		return borders;
	}
}
