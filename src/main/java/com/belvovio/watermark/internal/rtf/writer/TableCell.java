package com.belvovio.watermark.internal.rtf.writer;

/**
 * A cell of a row's layout grid: its width in twips, its preferred width and the grid columns it
 * spans.
 */
final class TableCell
{
	private final int width;
	private final TableWidth preferredWidth;
	private int span;

	TableCell(int width, TableWidth preferredWidth, int span)
	{
		this.width = width;
		this.preferredWidth = preferredWidth;
		this.span = span;
	}

	/**
	 * The grid cell of a table cell: its width, its preferred width and its grid span.
	 */
	TableCell(CellContent cell)
	{
		this(cell.getCellFormat().getWidth(), cell.getCellFormat().getPreferredWidth(), cell.getCellFormat().getGridSpan());
	}

	final int getWidth()
	{
		return width;
	}

	final TableWidth getPreferredWidth()
	{
		return preferredWidth;
	}

	final int getSpan()
	{
		return span;
	}

	final void setSpan(int value)
	{
		span = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof TableCell))
		{
			return false;
		}
		TableCell other = (TableCell) obj;
		return width == other.width && span == other.span
			&& (preferredWidth == null ? other.preferredWidth == null : preferredWidth.equals(other.preferredWidth));
	}

	@Override
	public int hashCode()
	{
		return width * 31 + span;
	}

	private TableWidth tableWidth;
	private int minimum;

	/**
	 * The width the grid layout works with: the preferred width until the layout sets another.
	 */
	final TableWidth getTableWidth()
	{
		return tableWidth != null ? tableWidth : preferredWidth;
	}

	final void setTableWidth(TableWidth value)
	{
		tableWidth = value;
	}

	/**
	 * The least width, in twips, the cell's content needs.
	 */
	final int getMinimum()
	{
		return minimum;
	}

	final void setMinimum(int value)
	{
		minimum = value;
	}
}
