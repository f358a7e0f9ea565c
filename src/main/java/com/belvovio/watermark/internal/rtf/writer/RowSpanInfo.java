package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a table's grid: the row, the cells written for it (those a merged cell does not
 * cover) and its neighbours in the table.
 */
final class RowSpanInfo
{
	/** The height the row takes. */
	static final class Layout
	{
		private final double height;

		Layout(double height)
		{
			this.height = height;
		}

		/** In points; 0 where the row's height is automatic. */
		double getHeight()
		{
			return height;
		}
	}

	private final Row row;
	private final List<RowSpanInfo> rows;
	private final int index;
	private final ArrayList<CellSource> cells = new ArrayList<CellSource>();

	RowSpanInfo(Row row, List<RowSpanInfo> rows, int index)
	{
		this.row = row;
		this.rows = rows;
		this.index = index;
	}

	Row getSourceRow()
	{
		return row;
	}

	RowCollection3 getParentTable()
	{
		return row.getParentTable();
	}

	List<CellSource> getCells()
	{
		return cells;
	}

	Object getPreviousSibling()
	{
		return index > 0 ? rows.get(index - 1) : null;
	}

	Object getNextSibling()
	{
		return index + 1 < rows.size() ? rows.get(index + 1) : null;
	}

	/**
	 * The row's height as its format gives it (key 4120, ECMA-376 17.4.80 trHeight; twips), at
	 * least or exactly as its rule says; 0 for an automatic height.
	 */
	Layout getRowLayout()
	{
		Object height = row.getRowFormat().get(4120);
		if (height instanceof FrameHeight && ((FrameHeight) height).getRule() != 2)
		{
			return new Layout(((FrameHeight) height).getHeight() / 20.0);
		}
		return new Layout(0);
	}
}
