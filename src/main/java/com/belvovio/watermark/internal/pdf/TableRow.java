package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Represents table row
 */
public final class TableRow implements DeepCloneable
{
	/** The row background color */
	private DeviceColor alignment = DeviceColor.BLACK;
	/** The row border */
	private CellBorders border;
	/** The cells */
	private CellList cells = new CellList();
	/** The default cell border */
	private CellBorders defaultCellBorder;
	/** The default padding of row cells */
	private Padding defaultCellPadding;
	/** The default text state for row cells */
	private Margins defaultCellTextState;
	/** The row bottom spacing */
	private double bottomSpacing;
	/**
	 * These are the drawing operators for this row, filled only by a non-dry layout. deepClone
	 * gives the clone a new list holding the same operators.
	 */
	private GenericList<ContentOperator> contentOperators = new GenericList<ContentOperator>();
	/**
	 * This is set by layoutCells from cell contents, fixedRowHeight and minRowHeight, and reset to
	 * 0 at the start of every measuring pass.
	 */
	private double calculatedHeight;
	/** The fixed row height. Doesn't work for first and last rows */
	private double fixedRowHeight;
	/** The minimum height of this row. Applied only if minimum height calculated using cell contents is less than this value */
	private double minRowHeight;

	/** Header row will be forced to next page if <saver>true</saver>. */
	private boolean inNewPage;
	/** Row content could be drawn over multiple pages if <saver>true</saver>, row content will be placed on single page if <saver>false</saver>. */
	private boolean rowBroken;

	/**
	 * This is cleared at the start of every layout call. It is true only when the row overflowed
	 * this page, may not break, and also overflowed on the trial for a fresh page.
	 */
	private boolean hasOverflow;

	/**
	 * This is the total width of the cells placed by the last non-dry layout pass.
	 */
	private double currentWidth;

	/**
	 * Returns property names for filtering
	 */
	private static final NameTable propertyNames = new NameTable(new String[]{"BackgroundColor", "MinRowHeight", "IsInNewPage", "IsRowBroken", "FixedRowHeight", "Cell", "Border", "DefaultCellBorder", "DefaultCellPadding", "DefaultCellTextState"});

	/**
	 * Styles are applied per cell in this order: table paddings, the table shading at the same
	 * index, row padding, then the cell's own text state. Borders and margins only fill in what
	 * the cell lacks, and the row's values are tried before the table's.
	 */
	void applyStyle(Table table)
	{
		for (int i = 0; i < getCells().getCount(); i++)
		{
			TableCell cell = getCells().getCell(i);
			//apply paddings set from the parent table
			cell.applyTextState(table.getPaddings());
			if (table.getCellShadings() != null)
			{
				// The shading array is indexed by cell position, so when present it needs at least
				// as many entries as the row has cells.
				if (table.getCellShadings()[i] != null)
				{
					cell.applyShading(table.getCellShadings()[i]);
				}
			}
			//apply paddings set from the current row
			if (this.defaultCellPadding != null)
			{
				cell.applyTextState(this.getDefaultCellPadding());
			}
			//apply paddings set from the current cell
			cell.applyTextState(cell.getDefaultTextState());
			//apply border from table
			if (cell.getBorder() == null)
			{
				if (this.getDefaultCellBorder() != null)
				{
					cell.setBorder(this.getDefaultCellBorder());
				}
				else
				{
					if (table.getDefaultBorders() != null)
					{
						cell.setBorder(table.getDefaultBorders());
					}
				}
			}
			if (this.getBorder() != null)
			{
				if (cell.getBorder() == null)
				{
					cell.setBorder(new CellBorders());
				}
				else
				{
					// The border may be the same object as the row or table default assigned
					// above. It is replaced by its deepClone() before its sides are set.
					cell.setBorder(TypeConverter.convert(cell.getBorder().deepClone(), CellBorders.class));
				}
				// The top side goes only to the first cell and the bottom side only to the last.
				if (i == 0)
				{
					if (this.getBorder().getTopBorder() != null)
					{
						cell.getBorder().setTop(this.getBorder().getTopBorder());
					}
				}
				// Left and right are set on every cell even when null, which can clear a side the
				// cell already had.
				cell.getBorder().setLeft(this.getBorder().getLeftBorder());
				cell.getBorder().setRight(this.getBorder().getRightBorder());
				if (i == (this.getCells().getCount() - 1))
				{
					if (this.getBorder().getBottomBorder() != null)
					{
						cell.getBorder().setBottom(this.getBorder().getBottomBorder());
					}
				}
			}
			//apply margin from row
			if (this.getDefaultCellTextState() != null)
			{
				//apply margins set from the row
				if (cell.getMargin() == null)
				{
					cell.setMargin(this.getDefaultCellTextState());
				}
			}
			//apply margin from table
			if (table.getMargins() != null)
			{
				// The table margin applies only if the row margin left the cell without one, so
				// the row margin wins.
				if (cell.getMargin() == null)
				{
					cell.setMargin(table.getMargins());
				}
			}
		}
	}

	/**
	 * Adjusts the cell break for this row. rowBreak, lastRow and maxRow are one-element arrays
	 * used as in/out values. Only broken modes 1 and 2 change rowBreak. lastRow ends up holding
	 * the largest break seen.
	 */
	private void layoutBreak(Table table, int[] rowBreak, int[] lastRow, int[] maxRow, double availableHeight)
	{
		//adjust row break for current row
		if (table.getBroken() == 1 || table.getBroken() == 2)
		{
			if (rowBreak[0] > maxRow[0])
			{
				maxRow[0] = rowBreak[0];
			}
			// Column widths are summed until the total exceeds availableHeight. For example,
			// widths 100, 100, 100 with a limit of 250 give sums 100, 200, 300, so the break falls
			// at 2 and cells 0 and 1 are kept.
			double heightSum = 0;
			for (int i = 0; i <= this.getCells().getCount(); i++)
			{
				heightSum = heightSum + table.getColumnWidthAt(i);
				if (heightSum > availableHeight)
				{
					// A break at index 0 is never set, so at least one cell is always kept.
					if (i > 0)
					{
						rowBreak[0] = i;
						// The last kept cell gets bordersDrawn cleared, so layout renders its
						// content in this pass.
						if (this.cells.getCell(i - 1).isBordersDrawn())
						{
							this.cells.getCell(i - 1).setBordersDrawn(false);
						}
						break;
					}
				}
			}
		}
		if (rowBreak[0] > lastRow[0])
		{
			lastRow[0] = rowBreak[0];
		}
	}

	/**
	 * This is true only when every cell reports overflow. An empty row returns true.
	 */
	private boolean allCellsFull()
	{
		boolean allFull = true;
		for (TableCell cell : (Iterable<TableCell>) this.getCells())
		{
			if (cell.hasOverflow() == false)
			{
				allFull = false;
			}
		}
		return allFull;
	}

	/**
	 * Disables each Image2 placed directly in the content of the given cells.
	 */
	private void resetCellFlags(CellList cells)
	{
		for (TableCell cell : (Iterable<TableCell>) cells)
		{
			for (StructureElement element : cell.getContent())
			{
				if (TypeConverter.isInstance(element, Image2.class))
				{
					TypeConverter.convert(element, Image2.class).setEnabled(false);
				}
			}
		}
	}

	/**
	 * Lays out one row. currentY, currentX, rowBreak, lastRow and spanEndRow are one-element
	 * in/out arrays. It returns false when the row does not fit here. It returns true early if a
	 * cell still overflows on a fresh page. Only the final path lowers currentY.
	 */
	boolean layout(Table table, double[] currentY, double[] currentX, boolean dryRun, int[] rowBreak, int[] lastRow, double maxY, double marginBottom, Page page, int[] spanEndRow)
	{
		this.hasOverflow = false;
		boolean overflow = this.layoutCells(table, page, currentY[0], marginBottom, table.getRows().indexOfRow(this));
		if (overflow)
		{
			// A breakable row stops only when every cell overflowed. Otherwise it carries on and
			// draws what fit.
			if (this.isRowBroken() == true)
			{
				if (allCellsFull())
				{
					return false;
				}

			}
			else
			{
				//place paragraph on new page
				double availableHeight;
				//for next page we have to use other logic
				availableHeight = page.getPageInfo().getPureHeight() - Table.getTopBottomBorderWidth(table.getOuterBorders()) - table.getAbsoluteTop();
				if (availableHeight < 0)
				{
					throw new PdfException("There are not enough space on page to place paragraph");
				}
				//test on next page
				TableRow rowCopy = TypeConverter.convert(this.deepClone(), TableRow.class);
				// While a row span is pending, images are disabled in both the row and its copy
				// before the trial.
				if (spanEndRow[0] > 0)
				{
					this.resetCellFlags(this.getCells());
					this.resetCellFlags(rowCopy.getCells());
				}
				this.hasOverflow = rowCopy.layoutCells(table, page, availableHeight - page.getPageInfo().getMargin().getTop(), page.getPageInfo().getMargin().getBottom() + table.getTotalHeight(), table.getRows().indexOfRow(this));
				if (this.hasOverflow)
				{
					for (TableCell cell : (Iterable<TableCell>) this.getCells())
					{
						if (cell.hasOverflow())
						{
							return true;
						}
					}
				}
				// For a merged spanning cell with content left, spanEndRow gets the index of the
				// span's first row. Operators of the earlier rows in the span are cleared. For
				// example, row 5 with a row span of 3 gives 3, so rows 3 and 4 are cleared.
				for (TableCell cell : (Iterable<TableCell>) this.getCells())
				{
					if (cell.hasRemainingContent() && cell.getRowSpan() > 1 && cell.isMerged())
					{
						//store first row of spawn
						spanEndRow[0] = table.getRows().indexOfRow(this) - cell.getRowSpan() + 1;
						for (int i = spanEndRow[0]; i < table.getRows().indexOfRow(this); i++)
						{
							table.getRows().getRow(i).getContentOperators().clear();
						}
					}
				}
				// The row fits on a fresh page, so false tells the caller to move it there.
				if (!this.hasOverflow)
				{
					return false;
				}
			}
		}
		// A dry run only measures, and contentOperators stays untouched.
		if (!dryRun)
		{
			GenericList deferredItems;
			int[] intObj;

			int cellEnd = this.cells.getCount();
			intObj = new int[]{cellEnd};
			// maxY serves as the limit here. cellEnd may come back lower, so only cells before the
			// break are drawn.
			this.layoutBreak(table, intObj, rowBreak, lastRow, maxY);
			cellEnd = intObj[0];

			deferredItems = new GenericList();
			this.setCurrentWidth(0);
			for (int ci = 0; ci < cellEnd; ci++)
			{
				TableCell cell = this.getCells().getCell(ci);
				cell.computeBounds(currentX[0], currentY[0], this, table, ci, cellEnd, calculatedHeight, this.getBorder());
				currentX[0] += cell.getWidth();
				this.setCurrentWidth(this.getCurrentWidth() + cell.getWidth());

				GenericList renderedItems = new GenericList();
				double radius = 0;
				if (table.getOuterBorders() != null)
				{
					radius = table.getOuterBorders().getRoundedBorderRadius();
				}
				// Cell backgrounds and contents go into deferredItems and are appended after the
				// row background, so they draw over it.
				cell.drawBackground(deferredItems, radius);

				if (!cell.isBordersDrawn())
				{
					renderedItems.addAll(cell.renderContent(table, page, radius, this.calculatedHeight, this.rowBroken));
					deferredItems.addAll(renderedItems);
				}
			}
			//fill the row background
			if (DeviceColor.areNotEqual(getAlignment(), DeviceColor.BLACK))
			{
				if (this.getCells().getCount() > 0)
				{
					TableCell firstCell = this.getCells().getCell(0);
					TableCell lastCell = this.getCells().getCell(this.getCells().getCount() - 1);

					Table.addCellBackgroundCommands(new Point2(firstCell.getBounds().getLLX(), firstCell.getBounds().getURY()), lastCell.getBounds().getURX() - firstCell.getBounds().getLLX(), firstCell.getBounds().getLLY() - firstCell.getBounds().getURY(), getAlignment(), this.contentOperators, 0, 0);
				}
			}
			//add all deferred items
			this.contentOperators.addAll(deferredItems);
		}
		// layoutCells set bottomSpacing to the row height plus the top border width.
		currentY[0] = currentY[0] - this.bottomSpacing;
		return !overflow;
	}

	/**
	 * This acts only when the single content item is a nested Table. Each nested row's
	 * fixedRowHeight is scaled by fixedRowHeight / contentHeight. For example, 20 / 40 gives 0.5,
	 * so a nested row of 30 becomes 15. Rows with 0 stay 0.
	 */
	private void scaleCellHeight(TableCell cell)
	{
		if (cell.getContent().getCount() == 1)
		{
			if (cell.getContent().getItem(0) instanceof Table)
			{
				double scale = this.fixedRowHeight / cell.getContentHeight();
				for (TableRow row : (Iterable<TableRow>) TypeConverter.convert(cell.getContent().getItem(0), Table.class).getRows())
				{
					row.fixedRowHeight *= scale;
				}
			}
		}

	}

	/**
	 * Measures cells without drawing and sets calculatedHeight and bottomSpacing. It returns true
	 * if any cell overflowed, or if a fixed height does not fit between marginBottom and maxY.
	 */
	private boolean layoutCells(Table table, Page page, double maxY, double marginBottom, int rowIndex)
	{
		double topBordersWidth = 0;
		this.calculatedHeight = 0;
		boolean overflow = false;
		for (int ci = 0; ci < this.getCells().getCount(); ci++)
		{
			TableCell cell = this.getCells().getCell(ci);
			// Cells already drawn are skipped unless they start an unmerged vertical span.
			if (cell.isBordersDrawn() == false || (cell.getRowSpan() > 1 && cell.isMerged() == false))
			{
				double leftBorderWidth;
				double rightBorderWidth;
				// Only the last measured cell's top/bottom border width survives the loop and is
				// added to bottomSpacing.
				topBordersWidth = Table.getTopBottomBorderWidth(cell.getBorder());
				leftBorderWidth = 0;
				rightBorderWidth = 0;
				if (cell.getBorder() != null)
				{
					leftBorderWidth = Table.getBorderThickness(cell.getBorder().getTopBorder());
					rightBorderWidth = Table.getBorderThickness(cell.getBorder().getBottomBorder());
				}
				double cellWidth = cell.getWidth();
				// A spanning cell's width adds the colSpan - 1 cells before it, skipping indexes
				// below 0. For example, ci 3 with colSpan 3 adds cells 2 and 1.
				if (cell.getColSpan() > 1)
				{
					for (int i = ci - 1; i > ci - cell.getColSpan(); i--)
					{
						if (i >= 0)
						{
							cellWidth += this.getCells().getCell(i).getWidth();
						}
					}
				}
				cell.setBounds(new Rectangle2(leftBorderWidth, marginBottom, cellWidth - rightBorderWidth, maxY));
				// The raw-bits test treats only +0.0 as "no fixed height". -0.0 and NaN count as
				// set.
				overflow |= cell.layoutContent(table, cell.getWidth(), page, marginBottom, maxY, Double.doubleToRawLongBits(this.getFixedRowHeight()) != 0L);
				if (Double.doubleToRawLongBits(this.fixedRowHeight) != 0L)
				{
					this.calculatedHeight = this.fixedRowHeight - topBordersWidth;
					// A fixed height that does not fit marks overflow whatever the content.
					if (maxY - this.fixedRowHeight < marginBottom)
					{
						overflow = true;
					}
					// check if content is higher when set height and scale content if needed
					if (cell.getContentHeight() > this.fixedRowHeight)
					{
						this.scaleCellHeight(cell);
						cell.setContentHeight(this.calculatedHeight);
					}
				}
				else
				{
					// An unmerged spanning cell spreads its content height evenly over its rows
					// and raises their minRowHeight. For example, 90 over 3 rows gives each at
					// least 30. Rows past the table end are skipped.
					if (cell.getRowSpan() > 1 && cell.isMerged() == false)
					{
						//sum cell content only for merged cells with rowspan > 1
						for (int i = rowIndex; i < rowIndex + cell.getRowSpan(); i++)
						{
							if (i >= 0 && i < table.getRows().getCount())
							{
								if (cell.getContentHeight() / cell.getRowSpan() > table.getRows().getRow(i).minRowHeight)
								{
									table.getRows().getRow(i).setMinRowHeight(cell.getContentHeight() / cell.getRowSpan());
								}
							}
						}
					}
					if (cell.getContentHeight() > this.calculatedHeight)
					{
						// Spanning cells never set the height directly. They contribute only
						// through minRowHeight.
						if (cell.getRowSpan() == 1)
						{
							this.calculatedHeight = cell.getContentHeight();
						}
					}
				}
			}
		}
		this.calculatedHeight = (this.minRowHeight > this.calculatedHeight) ? this.minRowHeight : this.calculatedHeight;
		this.setBottomSpacing(this.calculatedHeight + topBordersWidth);
		return overflow;
	}

	/**
	 * Creates a deep clone of the current object
	 *
	 * @return
	 */
	@Override
	public Object deepClone()
	{
		// Cells, the default cell border, the border and the text state are cloned. The color and
		// padding are assigned as they are. Layout results are not copied and start at their
		// defaults.
		TableRow row = new TableRow();
		for (TableCell cell : (Iterable<TableCell>) this.getCells())
		{
			row.getCells().add(TypeConverter.convert(cell.deepClone(), TableCell.class));
		}
		if (this.getDefaultCellBorder() != null)
		{
			row.setDefaultCellBorder(TypeConverter.convert(this.getDefaultCellBorder().deepClone(), CellBorders.class));
		}
		row.setAlignment(this.getAlignment());
		if (this.getBorder() != null)
		{
			row.setBorder(TypeConverter.convert(this.getBorder().deepClone(), CellBorders.class));
		}
		row.setMinRowHeight(this.getMinRowHeight());
		row.setFixedRowHeight(this.getFixedRowHeight());
		row.setInNewPage(this.isInNewPage());
		row.setRowBroken(this.isRowBroken());
		// The getter never returns null, so the clone always has a padding, even when this row had
		// none.
		row.setDefaultCellPadding(this.getDefaultCellPadding());
		row.contentOperators = new GenericList<ContentOperator>();
		row.getContentOperators().addAll(this.getContentOperators());
		if (this.getDefaultCellTextState() != null)
		{
			row.setDefaultCellTextState(TypeConverter.convert(this.getDefaultCellTextState().deepClone(), Margins.class));
		}
		return row;
	}

	/**
	 * Gets the row background color
	 *
	 * @return
	 */
	public DeviceColor getAlignment()
	{
		return this.alignment;
	}

	/**
	 * Sets the row background color
	 *
	 * @param value
	 */
	public void setAlignment(DeviceColor value)
	{
		this.alignment = value;
	}

	/**
	 * Gets the row border
	 *
	 * @return
	 */

	public CellBorders getBorder()
	{
		return this.border;
	}

	/**
	 * Sets the row border
	 *
	 * @param value
	 */
	public void setBorder(CellBorders value)
	{
		this.border = value;
	}

	/**
	 * Gets the cells
	 *
	 * @return
	 */
	public CellList getCells()
	{
		return this.cells;
	}

	/**
	 * Gets the default cell border
	 *
	 * @return
	 */
	public CellBorders getDefaultCellBorder()
	{
		return this.defaultCellBorder;
	}

	/**
	 * Sets the default cell border
	 *
	 * @param value
	 */
	public void setDefaultCellBorder(CellBorders value)
	{
		this.defaultCellBorder = value;
	}

	/**
	 * Gets the minimum height of this row. Applied only if minimum height calculated using cell contents is less than this value
	 *
	 * @return
	 */
	public double getMinRowHeight()
	{
		return this.minRowHeight;
	}

	/**
	 * Sets the minimum height of this row. Applied only if minimum height calculated using cell contents is less than this value
	 *
	 * @param value
	 */
	public void setMinRowHeight(double value)
	{
		this.minRowHeight = value;
	}

	/**
	 * Gets the fixed row height. Doesn't work for first and last rows
	 *
	 * @return
	 */
	public double getFixedRowHeight()
	{
		return this.fixedRowHeight;
	}

	/**
	 * Sets the fixed row height. Doesn't work for first and last rows
	 *
	 * @param value
	 */
	public void setFixedRowHeight(double value)
	{
		this.fixedRowHeight = value;
	}

	/**
	 * Gets the row bottom spacing
	 *
	 * @return
	 */
	double getBottomSpacing()
	{
		return this.bottomSpacing;
	}

	/**
	 * Sets the row bottom spacing
	 *
	 * @param value
	 */
	void setBottomSpacing(double value)
	{
		this.bottomSpacing = value;
	}

	/**
	 * Gets the header row will be forced to next page if true.
	 *
	 * @return
	 */
	public boolean isInNewPage()
	{
		return this.inNewPage;
	}

	/**
	 * Sets the header row will be forced to next page if true.
	 *
	 * @param value
	 */
	public void setInNewPage(boolean value)
	{
		this.inNewPage = value;
	}

	/**
	 * Gets the row content could be drawn over multiple pages if true, row content will be placed on single page if false.
	 *
	 * @return
	 */
	public boolean isRowBroken()
	{
		return this.rowBroken;
	}

	/**
	 * Sets the row content could be drawn over multiple pages if true, row content will be placed on single page if false.
	 *
	 * @param value
	 */
	public void setRowBroken(boolean value)
	{
		this.rowBroken = value;
	}

	boolean isOverflow()
	{
		return this.hasOverflow;
	}

	double getCurrentWidth()
	{
		return this.currentWidth;
	}

	void setCurrentWidth(double value)
	{
		this.currentWidth = value;
	}

	/**
	 * Gets the default padding of row cells. Used when row cell has no its own
	 *
	 * @return
	 */
	public Padding getDefaultCellPadding()
	{
		// This creates an empty Padding on first call, so the getter never returns null. The field
		// itself can still be null, and applyStyle checks it directly.
		if (this.defaultCellPadding == null)
		{
			this.defaultCellPadding = new Padding();
		}
		return this.defaultCellPadding;
	}

	/**
	 * Sets the default padding of row cells. Used when row cell has no its own
	 *
	 * @param value
	 */
	public void setDefaultCellPadding(Padding value)
	{
		this.defaultCellPadding = value;
	}

	/**
	 * Gets the default text state for row cells. Used when cell has no its own
	 *
	 * @return
	 */
	public Margins getDefaultCellTextState()
	{
		return this.defaultCellTextState;
	}

	/**
	 * Sets the default text state for row cells. Used when cell has no its own
	 *
	 * @param value
	 */
	public void setDefaultCellTextState(Margins value)
	{
		this.defaultCellTextState = value;
	}

	GenericList<ContentOperator> getContentOperators()
	{
		return this.contentOperators;
	}
}
