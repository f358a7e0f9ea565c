/*
 * Holds the text lines of a laid-out table as string builders, with columnIndex selecting the line
 * being written.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class TableCellBuffer
{
	private ArrayList cells = new ArrayList();
	private int columnIndex;

	final StringBuilder currentCell()
	{
		// Grows the list with empty builders up to columnIndex: index 3 with one entry adds three.
		int delta = columnIndex - (cells.size() - 1);

		for (int i = 0; i < delta; ++i)
		{
			ListHelpers.addAndGetIndex(cells, new StringBuilder());
		}

		return getCell(columnIndex);
	}

	final int getColumnIndex()
	{
		return columnIndex;
	}

	final void setColumnIndex(int value)
	{
		columnIndex = value;
	}

	final int getCount()
	{
		return cells.size();
	}

	final StringBuilder getCell(int index)
	{
		return (StringBuilder) cells.get(index);
	}
}
