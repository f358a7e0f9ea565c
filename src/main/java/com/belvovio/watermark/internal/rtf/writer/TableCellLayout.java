/*
 * Lays out one table's text into character columns. Each cell's text is padded to its starting
 * column and wrapped to the cell's width in characters, on lines held by a TableCellBuffer shared
 * with any parent table. The cells of a row start on the same line, the row's deepest line sets
 * where the next row begins, and accumulatedWidth moves each cell right by the widths of the cells
 * before it. The exporter must call startRow, then startCell and endCell for each cell, then
 * endRow.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class TableCellLayout
{
	private int accumulatedWidth;
	private int baseColumn;
	private CellContent currentCell;
	private int indentUnits; // in character units
	private int maxColumn;
	private TableCellLayout parent;
	private TableCellBuffer buffer;
	private TextSaveOptions options;

	TableCellLayout(RowCollection3 row, TableCellLayout parent, TextSaveOptions options)
	{
		// The left indent is divided by 8 and truncated, with negatives taken as 0: an indent of
		// 36 gives 4 characters.
		indentUnits = (int)(Math.max(row.getLeftIndent(), 0.0) / 8.0);
		this.parent = parent;
		this.options = options;

		if (parent != null)
		{
			baseColumn = getBuffer().getColumnIndex();
			maxColumn = getBuffer().getColumnIndex();
		}
	}

	final void startRow()
	{
		currentCell = null;
		accumulatedWidth = indentUnits; // initialize with indent
	}

	final void endRow()
	{
		baseColumn = maxColumn;
	}

	final boolean startCell(CellContent cell)
	{
		currentCell = cell;

		if (isCellHidden())
		{
			return false;
		}

		getBuffer().setColumnIndex(baseColumn);
		return true;
	}

	final void endCell()
	{
		if (isCellHidden())
		{
			return;
		}

		// The finished cell's width shifts the next cell right, and maxColumn keeps the deepest
		// line this row has reached.
		accumulatedWidth += computeCellWidth();
		maxColumn = Math.max(maxColumn, getBuffer().getColumnIndex());
	}

	private boolean isCellHidden()
	{
		return currentCell.getCellFormat().isVerticallyMerged();
	}

	final void appendText(String text)
	{
		final String paragraphBreak = options.getParagraphBreak();

		// Check if text is a paragraph break
		if (com.belvovio.watermark.internal.util.StringHelper.equals(text, paragraphBreak))
		{
			buffer.setColumnIndex(buffer.getColumnIndex() + 1);
			return;
		}

		// Check if the text fits in the current table cell
		if (text.length() <= getLineWidth())
		{
			appendLine(text);
			return;
		}

		// Split the text into lines that fit the cell, breaking at whitespace where possible
		String text2 = text;
		TableCellLayout table = this;

		// Wraps at the last whitespace that follows non-space in the window, else cuts hard. In a
		// cell 8 characters wide on empty lines, 'hello world foo' gives 'hello', ' world' and '
		// foo', each on the next line, and the line index also moves past the last piece.
		for (int pos = 0; pos < text2.length();)
		{
			final int availableSpace = Math.min(text2.length() - (int)pos, table.getLineWidth());
			int spacePos = 0;

			boolean nonSpaceFound = !com.belvovio.watermark.internal.util.ColorUtils.isWhiteSpace(text2.charAt(pos));
			for (int j = 0; j < availableSpace; ++j)
			{
				char next = text2.charAt(pos + j);
				if (!com.belvovio.watermark.internal.util.ColorUtils.isWhiteSpace(next))
				{
					nonSpaceFound = true;
				}
				else if (nonSpaceFound)
				{
					spacePos = pos + j;
					nonSpaceFound = false;
				}
			}

			int length;
			if (spacePos == 0)
			{
				length = availableSpace;
			}
			else
			{
				length = spacePos - (int)pos;
			}

			table.appendLine(text2.substring((int)pos, (int)(pos + length)));
			table.getBuffer().setColumnIndex(table.getBuffer().getColumnIndex() + 1);
			pos += length;
		}
	}

	private void appendLine(String line)
	{
		// A line shorter than this cell's offset is padded with spaces first: offset 10 and length
		// 4 add 6.
		if (getLeadingSpaces() < 0)
		{
			com.belvovio.watermark.internal.util.ColorUtils.appendRepeated(buffer.currentCell(), ' ', -getLeadingSpaces());
		}

		com.belvovio.watermark.internal.util.ColorUtils.append(getBuffer().currentCell(), line);
	}

	private int computeCellWidth() // in characters
	{
		if (currentCell == null)
		{
			return 0;
		}

		int dxa;
		TableCellLayout table = this;

		CellFormat cellFormat;
		if ((cellFormat = currentCell.getCellFormat()).getHorizontalMerge() != 0)
		{
			dxa = cellFormat.getWidth();

			CellContent nextCell;
			for (nextCell = (CellContent) table.currentCell.getNext();
				nextCell != null && nextCell.getCellFormat().getHorizontalMerge() == 2; nextCell = (CellContent) nextCell.getNext())
			{
				dxa += nextCell.getCellFormat().getWidth();
			}
		}
		else
		{
			dxa = cellFormat.getWidth();
		}

		// width / 20 / 8, truncated, at least one character
		return Math.max((int)(dxa / 20.0d / 8.0), 1);
	}

	final TableCellBuffer getBuffer()
	{
		if (buffer == null)
		{
			buffer = parent != null ? parent.getBuffer() : new TableCellBuffer();
		}

		return buffer;
	}

	private int getLeadingSpaces()
	{
		// Counts the characters already past this cell's starting column on the current line; a
		// negative value means the line has not reached that column.
		return getBuffer().currentCell().length() - getOffset();
	}

	private int getLineWidth()
	{
		return computeCellWidth() - Math.max(getLeadingSpaces(), 0);
	}

	private int getOffset()
	{
		return (parent != null ? parent.getOffset() : 0) + accumulatedWidth;
	}
}
