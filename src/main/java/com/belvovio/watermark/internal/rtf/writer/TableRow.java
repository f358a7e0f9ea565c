package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A row of an imported table: its cells, in column order.
 */
final class TableRow extends ArrayList
{
	final TableCell3 getCell(int index)
	{
		return (TableCell3)get(index);
	}

	final void setCell(int index, TableCell3 cell)
	{
		set(index, cell);
	}
}
