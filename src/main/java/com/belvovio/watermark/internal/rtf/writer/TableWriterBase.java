package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The base of a writer that writes a document's tables in a markup of rows and spanning cells (as
 * HTML's table, tr and td with colspan and rowspan). The export's table visits call it with the
 * table, its rows and its cells in document order; it keeps the grid of each table it is in (a
 * table nested in a cell pushes its own) and hands the subclass each step. A cell that a merged
 * cell covers is not written: startCell gives false for it, and its content is passed over.
 */
abstract class TableWriterBase
{
	private final boolean textWrappingEnabled;
	private final ArrayList<TableState> states = new ArrayList<TableState>();

	TableWriterBase(boolean textWrappingEnabled)
	{
		this.textWrappingEnabled = textWrappingEnabled;
	}

	/** Whether the text of the cells wraps at their widths. */
	final boolean isTextWrappingEnabled()
	{
		return textWrappingEnabled;
	}

	protected abstract void beginTable(RowCollection3 table) throws Exception;

	protected abstract void endTable(RowCollection3 table);

	protected abstract void beginRow(RowSpanInfo row) throws Exception;

	protected abstract void endRow(RowSpanInfo row);

	protected abstract void beginCell();

	protected abstract void endCell();

	/** The grid of the innermost table being written; null outside a table. */
	final TableState getTableState()
	{
		return states.isEmpty() ? null : states.get(states.size() - 1);
	}

	/** The width of a column of the innermost table, in points. */
	final double getColumnWidth(int index)
	{
		return getTableState().getColumnWidth(index);
	}

	final void startTable(RowCollection3 table) throws Exception
	{
		states.add(new TableState(table));
		beginTable(table);
	}

	final void finishTable(RowCollection3 table)
	{
		endTable(table);
		states.remove(states.size() - 1);
	}

	final void startRow(Row row) throws Exception
	{
		beginRow(getTableState().getRow(row));
	}

	final void finishRow(Row row)
	{
		endRow(getTableState().getRow(row));
	}

	/** Begins the cell; false where a merged cell covers it (nothing is written for it). */
	final boolean startCell(CellContent cell)
	{
		CellSource source = getTableState().getCell(cell);
		if (source == null)
		{
			return false;
		}
		getTableState().setCurrentCell(source);
		beginCell();
		return true;
	}

	final void finishCell(CellContent cell)
	{
		if (getTableState().getCell(cell) != null)
		{
			endCell();
			getTableState().setCurrentCell(null);
		}
	}
}
