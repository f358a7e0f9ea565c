package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An HTML table as a grid (the HTML Standard, 4.9.12.1 forming a table): its captions, its
 * columns (col and colgroup, with their spans), its rows in order (those of thead, tbody and tfoot
 * and those standing in the table, in an implied tbody), and a cell for each slot of each row:
 * the td or th beginning there with its colspan (1 to 1000) and rowspan (0 to 65534; 0 to the
 * end of its row group, 1 where none is given), or the slot a spanned cell covers. The table's
 * own style is that of the element being converted: its borders, whether they collapse (CSS 2.1,
 * 17.6.2, the model the writer takes the borders of the cells, rows, groups and table from), and
 * cellpadding="0" for cells without padding.
 */
final class HtmlTableModel
{
	private final ArrayList<CellGroup> groups = new ArrayList<CellGroup>();
	private final ArrayList<GridCell> columns = new ArrayList<GridCell>();
	private final ArrayList<HtmlTableRow> rows = new ArrayList<HtmlTableRow>();
	private int columnCount;
	private boolean spanAware;
	private boolean zeroPadding;
	private BorderSet borders = BorderSet.empty();

	static HtmlTableModel build(HtmlElement table, Paragraph3 state)
	{
		HtmlTableModel model = new HtmlTableModel();
		CssStyle style = state != null && state.currentElement() == table ? state.currentStyle() : inlineStyle(table);
		model.borders = BorderSet.of(style);
		model.spanAware = "collapse".equalsIgnoreCase(style.getValue("border-collapse"));
		model.zeroPadding = "0".equals(table.getAttributeValue("cellpadding", "").trim());

		ArrayList<HtmlElement> heads = new ArrayList<HtmlElement>();
		ArrayList<HtmlElement> bodies = new ArrayList<HtmlElement>();
		ArrayList<HtmlElement> feet = new ArrayList<HtmlElement>();
		// The rows of each implied tbody, by the synthetic element that stands for it.
		java.util.IdentityHashMap<HtmlElement, ArrayList<HtmlElement>> impliedRows = new java.util.IdentityHashMap<HtmlElement, ArrayList<HtmlElement>>();
		HtmlElement implied = null;
		for (Object child : table.getChildren())
		{
			if (!(child instanceof HtmlElement))
				continue;
			HtmlElement element = (HtmlElement) child;
			String name = element.getElementName().toLowerCase(Locale.ROOT);
			switch (name)
			{
				case "caption":
				{
					String side = inlineStyle(element).getValue("caption-side");
					String align = element.getAttributeValue("align", "");
					boolean bottom = "bottom".equalsIgnoreCase(side) || "bottom".equalsIgnoreCase(align);
					model.groups.add(new CellGroup(element, !bottom));
					break;
				}
				case "colgroup":
					model.addColumns(element);
					break;
				case "col":
					model.addColumn(element, null);
					break;
				case "thead":
					heads.add(element);
					break;
				case "tfoot":
					feet.add(element);
					break;
				case "tbody":
					bodies.add(element);
					implied = null;
					break;
				case "tr":
					if (implied == null)
					{
						implied = new SyntheticElement("tbody");
						((SyntheticElement) implied).setGenerated(true);
						bodies.add(implied);
						impliedRows.put(implied, new ArrayList<HtmlElement>());
					}
					impliedRows.get(implied).add(element);
					break;
				default:
					break;
			}
		}

		for (HtmlElement group : heads)
			model.addGroup(group, rowsOf(group, impliedRows), true);
		for (HtmlElement group : bodies)
			model.addGroup(group, rowsOf(group, impliedRows), false);
		for (HtmlElement group : feet)
			model.addGroup(group, rowsOf(group, impliedRows), false);
		model.pad();
		return model;
	}

	private static ArrayList<HtmlElement> rowsOf(HtmlElement group, java.util.IdentityHashMap<HtmlElement, ArrayList<HtmlElement>> impliedRows)
	{
		ArrayList<HtmlElement> rows = impliedRows.get(group);
		if (rows != null)
			return rows;
		rows = new ArrayList<HtmlElement>();
		for (Object child : group.getChildren())
		{
			if (child instanceof HtmlElement && "tr".equalsIgnoreCase(((HtmlElement) child).getElementName()))
				rows.add((HtmlElement) child);
		}
		return rows;
	}

	/** The declarations of an element's style attribute (an empty style for none). */
	static CssStyle inlineStyle(HtmlElement element)
	{
		String text = element == null ? "" : element.getAttributeValue("style", "");
		return text.length() == 0 ? new CssStyle() : CssStyleMapper.parseDeclarations(text);
	}

	/** A length attribute in CSS pixels as points (1px = 0.75pt); NaN where it is none. */
	static double pixelAttribute(HtmlElement element, String name)
	{
		String text = element == null ? "" : element.getAttributeValue(name, "").trim();
		if (text.endsWith("px"))
			text = text.substring(0, text.length() - 2);
		try
		{
			return text.length() == 0 || text.endsWith("%") ? Double.NaN : Double.parseDouble(text) * 0.75;
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}

	private static int spanAttribute(HtmlElement element, String name, int fallback, int min, int max)
	{
		String text = element.getAttributeValue(name, "").trim();
		int digits = 0;
		while (digits < text.length() && Character.isDigit(text.charAt(digits)))
			digits++;
		if (digits == 0)
			return fallback;
		try
		{
			int value = Integer.parseInt(text.substring(0, Math.min(digits, 9)));
			return Math.max(min, Math.min(value, max));
		}
		catch (NumberFormatException e)
		{
			return fallback;
		}
	}

	private void addColumns(HtmlElement colgroup)
	{
		GridCell group = new GridCell(colgroup, null);
		boolean hasCols = false;
		for (Object child : colgroup.getChildren())
		{
			if (child instanceof HtmlElement && "col".equalsIgnoreCase(((HtmlElement) child).getElementName()))
			{
				addColumn((HtmlElement) child, group);
				hasCols = true;
			}
		}
		if (!hasCols)
		{
			int span = spanAttribute(colgroup, "span", 1, 1, 1000);
			for (int i = 0; i < span; i++)
				columns.add(group);
		}
	}

	private void addColumn(HtmlElement col, GridCell group)
	{
		int span = spanAttribute(col, "span", 1, 1, 1000);
		GridCell column = new GridCell(col, group);
		for (int i = 0; i < span; i++)
			columns.add(column);
	}

	/**
	 * The rows of a row group. A cell spanning rows covers its columns in the rows below it up to
	 * the end of its span or of the group (pending: its first column, its columns, the row after
	 * its last).
	 */
	private void addGroup(HtmlElement groupElement, ArrayList<HtmlElement> trs, boolean heading)
	{
		RowStyle rowStyle = new RowStyle(groupElement, heading);
		int first = rows.size();
		ArrayList<int[]> pending = new ArrayList<int[]>();
		ArrayList<HtmlTableCell> pendingCells = new ArrayList<HtmlTableCell>();
		for (HtmlElement tr : trs)
		{
			HtmlTableRow row = new HtmlTableRow(tr, rowStyle);
			int rowIndex = rows.size() - first;
			ArrayList<HtmlTableCell> grid = new ArrayList<HtmlTableCell>();
			// Slots covered from rows above.
			for (int k = 0; k < pending.size(); k++)
			{
				int[] span = pending.get(k);
				if (span[2] > rowIndex)
				{
					for (int c = 0; c < span[1]; c++)
						set(grid, span[0] + c, covering(pendingCells.get(k), false));
				}
			}
			int x = 0;
			for (Object cellNode : tr.getChildren())
			{
				if (!(cellNode instanceof HtmlElement))
					continue;
				HtmlElement td = (HtmlElement) cellNode;
				String name = td.getElementName().toLowerCase(Locale.ROOT);
				if (!"td".equals(name) && !"th".equals(name))
					continue;
				while (x < grid.size() && grid.get(x) != null)
					x++;
				int colSpan = spanAttribute(td, "colspan", 1, 1, 1000);
				int rowSpan = spanAttribute(td, "rowspan", 1, 0, 65534);
				HtmlTableCell cell = new HtmlTableCell(td);
				cell.setColSpan(colSpan);
				cell.setRowSpan(rowSpan);
				if (colSpan > 1)
					cell.setHorizontalMerge(1);
				if (rowSpan != 1)
					cell.setVerticalMerge(1);
				set(grid, x, cell);
				for (int c = 1; c < colSpan; c++)
				{
					set(grid, x + c, covering(cell, true));
				}
				if (rowSpan != 1)
				{
					pending.add(new int[] {x, colSpan, rowSpan == 0 ? Integer.MAX_VALUE : rowIndex + rowSpan});
					pendingCells.add(cell);
				}
				x += colSpan;
			}
			for (int c = 0; c < grid.size(); c++)
			{
				row.add(grid.get(c) == null ? new HtmlTableCell() : grid.get(c));
			}
			columnCount = Math.max(columnCount, grid.size());
			rows.add(row);
		}
	}

	private static HtmlTableCell covering(HtmlTableCell origin, boolean acrossRow)
	{
		HtmlTableCell slot = new HtmlTableCell();
		if (acrossRow)
		{
			slot.setHorizontalMerge(2);
			slot.setVerticalMerge(origin.getVerticalMerge());
			slot.setContinuation(origin);
		}
		else
		{
			slot.setVerticalMerge(2);
			slot.setHorizontalMerge(origin.getHorizontalMerge());
			slot.setFallback(origin);
		}
		slot.setColSpan(origin.getColSpan());
		slot.setRowSpan(origin.getRowSpan());
		return slot;
	}

	private static void set(ArrayList<HtmlTableCell> grid, int index, HtmlTableCell cell)
	{
		while (grid.size() <= index)
			grid.add(null);
		if (grid.get(index) == null)
			grid.set(index, cell);
	}

	/** Every row gets a cell for each column of the grid. */
	private void pad()
	{
		columnCount = Math.max(columnCount, columns.size());
		for (HtmlTableRow row : rows)
		{
			while (row.size() < columnCount)
				row.add(new HtmlTableCell());
		}
	}

	int getRowCount()
	{
		return rows.size();
	}

	HtmlTableRow getRowAt(int index)
	{
		return rows.get(index);
	}

	int getColumnCount()
	{
		return columnCount;
	}

	int getGroupCount()
	{
		return groups.size();
	}

	CellGroup getGroup(int index)
	{
		return groups.get(index);
	}

	/** The columns col and colgroup define (fewer than the grid's where they define fewer). */
	int getCellCount()
	{
		return columns.size();
	}

	GridCell getCell(int index)
	{
		return columns.get(index);
	}

	/** Whether the table's borders collapse (its cells' borders are resolved against those of the rows, groups and table). */
	boolean isSpanAware()
	{
		return spanAware;
	}

	boolean isZeroPadding()
	{
		return zeroPadding;
	}

	BorderSet getBorders()
	{
		return borders;
	}
}
