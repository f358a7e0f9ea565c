package com.belvovio.watermark.internal.rtf.writer;

/**
 * A cell as the table's grid places it: the grid columns and rows it spans (a cell merged with
 * those after it or below it, ECMA-376 17.4.17 gridSpan, 17.4.84 vMerge, RTF \clmgf, \clvmgf)
 * and its width over them.
 */
final class CellSource
{
	private final CellContent cell;
	private final int firstColumn;
	private final int colSpan;
	private int rowSpan = 1;
	private double width;

	CellSource(CellContent cell, int firstColumn, int colSpan)
	{
		this.cell = cell;
		this.firstColumn = firstColumn;
		this.colSpan = colSpan;
	}

	CellContent getCell()
	{
		return cell;
	}

	int getFirstColumn()
	{
		return firstColumn;
	}

	int getColSpan()
	{
		return colSpan;
	}

	int getRowSpan()
	{
		return rowSpan;
	}

	void setRowSpan(int value)
	{
		rowSpan = value;
	}

	/** The width over the columns the cell spans, in points. */
	double getWidth()
	{
		return width;
	}

	void setWidth(double value)
	{
		width = value;
	}

	/** The vertical alignment of the cell's content (0 top, 1 center, 2 bottom). */
	int getVerticalAlignment()
	{
		return cell.getCellFormat().getVerticalAlignment();
	}

	/** The formatting the cell and its content block are written from. */
	CellFormat getWrapperFormat()
	{
		return cell.getCellFormat();
	}
}
