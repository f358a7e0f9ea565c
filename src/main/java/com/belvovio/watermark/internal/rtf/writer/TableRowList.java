package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

/**
 * This raw list holds TableRow objects. Both getRow and get cast, so any other element type throws
 * ClassCastException.
 */
final class TableRowList extends ArrayList
{
	private int columnCount;

	//Gets TableRow by its index.
	public final TableRow getRow(int i)
	{
		return (TableRow)super.get(i);
	}

	//  <summary>
	//  Spreads row spans over the following rows as vertically merged cells.
	//  </summary>
	final void resolveRowSpans()
	{
		for (int i = 0; i < size(); i++)
		{
			TableRow row = getRow(i);

			for (int j = 0; j < row.size(); j++)
			{
				TableCell3 cell = row.getCell(j);

				// The span is clamped to the rows left. For example, rowSpan 3 at i = 4 of 6 rows
				// covers only row 5. A span of 1 or less does nothing.
				int endRowIndex = Math.min(cell.getRowSpan(), size() - i);
				if (endRowIndex > 1)
				{
					// 1 marks the first cell of the merge
					cell.setVerticalMerge(1);

					for (int k = 1; k < endRowIndex; k++)
					{
						int currentRowIndex = i + k;

						if (j + 1 > getRow(currentRowIndex).size())
						{
							// pad the row with empty cells up to the spanned column
							int len = j - getRow(currentRowIndex).size() + 1;
							TableCell3 emptyCopy;
							for (int m = 0; m < len; m++)
							{
								emptyCopy = new TableCell3();
								ListHelpers.addAndGetIndex(getRow(currentRowIndex), emptyCopy);
							}
						}
						else
						{
							TableCell3 emptyCopy = new TableCell3();

							TableRow r = getRow(currentRowIndex);
							ListHelpers.addAndGetIndex(r, null);

							//  Shift cells to have the free place
							int m = r.size() - 1;
							// Cells already marked 2 keep their positions, while the others move
							// one slot right past them.
							for (int s = m - 1; s >= j; s--)
							{
								for (; r.getCell(s).getVerticalMerge() == 2; s--) ;
								r.setCell(m, r.getCell(s));
								m = s;
							}

							r.setCell(j, emptyCopy);
						}

						columnCount = Math.max(columnCount, getRow(currentRowIndex).size());

						// 2 marks a continuation of the merge
						TableCell3 spanCopy = getRow(currentRowIndex).getCell(j);
						spanCopy.setVerticalMerge(2);
						spanCopy.setHorizontalMerge(cell.getHorizontalMerge());
					}
				}
			}
		}
	}

	final int getColumnCount()
	{
		return columnCount;
	}

	final void setColumnCount(int value)
	{
		columnCount = value;
	}

	@Override
	public final Object get(int index)
	{
		return getRow(index);
	}
}
