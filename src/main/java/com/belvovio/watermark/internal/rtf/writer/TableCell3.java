package com.belvovio.watermark.internal.rtf.writer;

/**
 * A cell of an imported table: the number of rows it spans (1 for a cell of one row) and its
 * merge state, 0 for none, 1 for the first cell of a merge and 2 for a cell that continues it.
 */
final class TableCell3
{
	private int rowSpan = 1;

	private int verticalMerge;

	private int horizontalMerge;

	final int getRowSpan()
	{
		return rowSpan;
	}

	final void setRowSpan(int value)
	{
		rowSpan = value;
	}

	final int getVerticalMerge()
	{
		return verticalMerge;
	}

	final void setVerticalMerge(int value)
	{
		verticalMerge = value;
	}

	final int getHorizontalMerge()
	{
		return horizontalMerge;
	}

	final void setHorizontalMerge(int value)
	{
		horizontalMerge = value;
	}
}
