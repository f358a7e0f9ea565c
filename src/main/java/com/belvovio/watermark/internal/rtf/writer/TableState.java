package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.TreeSet;

/**
 * The grid of a table as the HTML table writer writes it. The columns are the stretches between
 * the cell edges of all its rows (each cell's width, twips, from the row's start; a cell merged
 * with the one before it, horizontal merge 2, widens that one; where no cell gives a width, one
 * column a cell). A cell spans the columns between
 * its edges, and the rows below it whose cell at its column continues its vertical merge (2);
 * those covered cells are not written.
 */
final class TableState
{
	private final ArrayList<RowSpanInfo> rows = new ArrayList<RowSpanInfo>();
	private final IdentityHashMap<Row, RowSpanInfo> rowsByRow = new IdentityHashMap<Row, RowSpanInfo>();
	private final IdentityHashMap<CellContent, CellSource> cellsByCell = new IdentityHashMap<CellContent, CellSource>();
	private final double[] columnWidths;
	private final boolean fixedLayout;
	private boolean regularGrid = true;
	private boolean hasHeadingRows;
	private CellSource currentCell;

	TableState(RowCollection3 table)
	{
		// Each row's cells as [start, end] edges in twips, merged cells joined.
		ArrayList<ArrayList<Object[]>> rowCells = new ArrayList<ArrayList<Object[]>>();
		TreeSet<Integer> edges = new TreeSet<Integer>();
		edges.add(0);
		// A table whose cells give no widths (as a builder makes them) is laid on a grid of one
		// column per cell, of no known width.
		boolean noWidths = true;
		for (RtfNode node = table.getFirstChild(); node != null && noWidths; node = node.getNextSibling())
		{
			for (RtfNode child = node instanceof Row ? ((Row) node).getFirstChild() : null; child != null; child = child.getNextSibling())
			{
				if (child instanceof CellContent && ((CellContent) child).getCellFormat().getWidth() > 0)
				{
					noWidths = false;
					break;
				}
			}
		}
		for (RtfNode node = table.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Row))
			{
				continue;
			}
			Row row = (Row) node;
			RowSpanInfo info = new RowSpanInfo(row, rows, rows.size());
			rows.add(info);
			rowsByRow.put(row, info);
			ArrayList<Object[]> cells = new ArrayList<Object[]>();
			int position = 0;
			for (RtfNode child = row.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (!(child instanceof CellContent))
				{
					continue;
				}
				CellContent cell = (CellContent) child;
				int width = noWidths ? 1 : Math.max(cell.getCellFormat().getWidth(), 0);
				if (cell.getCellFormat().getHorizontalMerge() == 2 && !cells.isEmpty())
				{
					Object[] last = cells.get(cells.size() - 1);
					last[2] = Integer.valueOf((Integer) last[2] + width);
				}
				else
				{
					cells.add(new Object[] {cell, Integer.valueOf(position), Integer.valueOf(position + width)});
				}
				position += width;
				edges.add(position);
			}
			rowCells.add(cells);
		}

		Integer[] edgeList = edges.toArray(new Integer[0]);
		columnWidths = new double[Math.max(edgeList.length - 1, 0)];
		for (int i = 0; i < columnWidths.length; i++)
		{
			columnWidths[i] = noWidths ? 0.0 : (edgeList[i + 1] - edgeList[i]) / 20.0;
		}
		Row first = table.getFirstRow();
		fixedLayout = first != null && !first.getRowFormat().getAllowAutoFit();

		// The cells by row and first column, to follow vertical merges down.
		ArrayList<HashMap<Integer, CellContent>> byColumn = new ArrayList<HashMap<Integer, CellContent>>();
		for (int r = 0; r < rows.size(); r++)
		{
			HashMap<Integer, CellContent> columns = new HashMap<Integer, CellContent>();
			for (Object[] cell : rowCells.get(r))
			{
				columns.put(columnOf(edgeList, (Integer) cell[1]), (CellContent) cell[0]);
			}
			byColumn.add(columns);
		}
		for (int r = 0; r < rows.size(); r++)
		{
			ArrayList<Object[]> cells = rowCells.get(r);
			int covered = 0;
			for (Object[] entry : cells)
			{
				CellContent cell = (CellContent) entry[0];
				int firstColumn = columnOf(edgeList, (Integer) entry[1]);
				int colSpan = Math.max(columnOf(edgeList, (Integer) entry[2]) - firstColumn, 1);
				if (colSpan > 1)
				{
					regularGrid = false;
				}
				if (cell.getCellFormat().getVerticalMerge() == 2 && r > 0)
				{
					covered += colSpan;
					continue;
				}
				CellSource source = new CellSource(cell, firstColumn, colSpan);
				source.setWidth(noWidths ? 0.0 : ((Integer) entry[2] - (Integer) entry[1]) / 20.0);
				if (cell.getCellFormat().getVerticalMerge() == 1)
				{
					int span = 1;
					while (r + span < rows.size())
					{
						CellContent below = byColumn.get(r + span).get(firstColumn);
						if (below == null || below.getCellFormat().getVerticalMerge() != 2)
						{
							break;
						}
						span++;
					}
					source.setRowSpan(span);
					if (span > 1)
					{
						regularGrid = false;
					}
				}
				rows.get(r).getCells().add(source);
				cellsByCell.put(cell, source);
			}
			if (covered > 0 || cells.size() != columnWidths.length)
			{
				regularGrid = false;
			}
		}
	}

	private static int columnOf(Integer[] edges, int position)
	{
		for (int i = 0; i < edges.length; i++)
		{
			if (edges[i] >= position)
			{
				return i;
			}
		}
		return edges.length - 1;
	}

	RowSpanInfo getRow(Row row)
	{
		return rowsByRow.get(row);
	}

	/** The cell as written; null for a cell that a merged cell covers. */
	CellSource getCell(CellContent cell)
	{
		return cellsByCell.get(cell);
	}

	CellSource getCurrentCell()
	{
		return currentCell;
	}

	void setCurrentCell(CellSource value)
	{
		currentCell = value;
	}

	boolean hasHeadingRows()
	{
		return hasHeadingRows;
	}

	void setHasHeadingRows(boolean value)
	{
		hasHeadingRows = value;
	}

	int getColumnCount()
	{
		return columnWidths.length;
	}

	/** The width of the column in points. */
	double getColumnWidth(int index)
	{
		return columnWidths[index];
	}

	/**
	 * Whether the row of column widths is written whatever the grid: for a table of fixed layout
	 * (ECMA-376 17.4.53 tblLayout fixed, no autofit), whose columns keep their widths.
	 */
	boolean forceColumnWidthRow()
	{
		return fixedLayout;
	}

	/**
	 * Whether the row of column widths can be left out: every row has a cell in each column and
	 * none spans more than one, so the cells' own widths give the columns.
	 */
	boolean skipColumnWidthRow()
	{
		return regularGrid;
	}
}
