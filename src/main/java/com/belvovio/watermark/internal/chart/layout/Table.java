/*
 * Models a table shape as shared row and column collections, and lets callers merge rectangular
 * cell ranges and pick or clear a table style preset. It decides which border wins on each edge
 * between neighbouring cells, and stacks rows from their minimum heights and the measured height
 * of each cell's text. It paints the table in fixed passes: background, cell fills, vertical
 * borders, horizontal borders, diagonals, then text. layoutRows must run before painting, because
 * it writes each row's top offset into cachedWidth, which every paint pass reads. invalidate
 * clears the layout flag and both caches; rectCache is also rebuilt during each paint and dropped
 * when it ends.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

/**
 * Seven boolean options share one byte field, and any change to structure, style or flags goes
 * through invalidate so the next layout or paint recomputes.
 */
public final class Table extends BaseShape implements GridTable
{
	Table2 rows;
	/**
	 * Refers to the same object as rows.columns, set in the constructor, so row and column views
	 * stay in step.
	 */
	TableColumns columns;
	/**
	 * Guid.Empty means no indexed preset; the key is updated in place with copyTo rather than
	 * replaced.
	 */
	Guid styleKey = Guid.Empty.copy();
	
	private BorderCache borderCache;
	/**
	 * Bit 1 is right to left, 2 first row, 4 first column, 8 last row, 16 last column, 32
	 * horizontal banding and 64 vertical banding.
	 */
	private byte flags;
	private boolean layoutValid;
	/**
	 * Set only while updateLayout runs, so a nested call returns without laying out again.
	 */
	private boolean layoutPending;
	/**
	 * Maps each cell to the binding built from its bounds on first request; null until first used,
	 * and reset at the end of paint and by invalidate.
	 */
	private GenericDictionary<TableCell, LineBinding> rectCache;
	
	Table(CellCollection composer)
	{
		super(composer, new ShapeData());
	
		rows = new Table2(this);
		// Takes the column collection that Table2 created, rather than building a second one.
		this.columns = rows.columns;
		effectList = new EffectList2 (this);
	}
	
	@Override
	public final CellBase mergeCells(CellBase cell1, CellBase cell2, boolean allowBreak)
	{
		String NOTALLOWED = "Can't break merged cells";
	
		TableCell cell1a = (TableCell)cell1;
		TableCell cell2a = (TableCell)cell2;
		
		// Merging a cell with itself returns it with no split, refresh or invalidate.
		if (cell1a == cell2a) return cell1a;
		
		int minColumn = MathUtils.minInt(cell1a.getFirstColumnIndex(), cell2a.getFirstColumnIndex());
		int minRow = MathUtils.minInt(cell1a.getFirstRowIndex(), cell2a.getFirstRowIndex());
		int maxColumn = MathUtils.maxInt(cell1a.getEndColumnIndex(), cell2a.getEndColumnIndex());
		int maxRow = MathUtils.maxInt(cell1a.getEndRowIndex(), cell2a.getEndRowIndex());
	
		// the loops step by the span of the last cell inspected in each column or row
		TableCell cell;
		// Checks the top and bottom edges, column by column. The step uses the cell found at the
		// bottom edge, because cell is reassigned before the loop advances.
		for (int i = minColumn; i < maxColumn; i += cell.getColSpan())
		{
			TableColumn column = columns.getColumn(i);
			cell = (TableCell)column.getCellBase(minRow);
			int firstRow = cell.getFirstRowIndex();
	
			// The cell found at minRow starts above it, so it crosses the top edge. It is split at
			// the offset minRow - firstRow; for firstRow 0 and minRow 2 that is splitRows(2).
			if (firstRow < minRow)
			{
				if (allowBreak)
					cell.splitRows(minRow - firstRow);
				else
					throw new PresentationStateException(NOTALLOWED);
			}
	
			cell = (TableCell)column.getCellBase(maxRow - 1);
			firstRow = cell.getFirstRowIndex();
	
			// The cell found at the last row runs past maxRow. For firstRow 1, rowSpan 4 and
			// maxRow 3, the test is 5 > 3, so splitRows(2) is called.
			if (firstRow + cell.getRowSpan() > maxRow)
			{
				if (allowBreak)
					cell.splitRows(maxRow - firstRow);
				else
					throw new PresentationStateException(NOTALLOWED);
			}
		}
		
		// Checks the left and right edges, row by row, with the same logic on columns. It steps by
		// the row span of the cell found at the right edge.
		for (int i = minRow; i < maxRow; i += cell.getRowSpan())
		{
			TableRow row = rows.getRow(i);
			cell = (TableCell)row.getCellBase(minColumn);
			int firstCol = cell.getFirstColumnIndex();
	
			if (firstCol < minColumn)
			{
				if (allowBreak)
					cell.splitColumns(minColumn - firstCol);
				else
					throw new PresentationStateException(NOTALLOWED);
			}
	
			cell = (TableCell)row.getCellBase(maxColumn - 1);
			firstCol = cell.getFirstColumnIndex();
	
			if (firstCol + cell.getColSpan() > maxColumn)
			{
				if (allowBreak)
					cell.splitColumns(maxColumn - firstCol);
				else
					throw new PresentationStateException(NOTALLOWED);
			}
		}
	
		// Once no cell crosses the edges, the top-left cell becomes the root: its mergeRoot is
		// cleared and its spans cover the rectangle. Only the touched row and column ranges are
		// refreshed.
		TableCell mergeRoot = getCellAt(minColumn, minRow);
		mergeRoot.mergeRoot = null;
		mergeRoot.colSpan = maxColumn - minColumn;
		mergeRoot.rowSpan = maxRow - minRow;
		mergeRoot.applyMerge(true);
		rows.refreshRange(minRow, maxRow - minRow);
		columns.refreshRange(minColumn, maxColumn - minColumn);
		invalidate();
		return mergeRoot;
		
	}
	
	public final int getStylePreset()
	{
		if (Guid.areEqual(styleKey, Guid.Empty))
		{
			if (getPresetStyle() == null)
				return 0;
			else
				return -1;
		}
		else
			return ((PresentationData)getPresentationData()).getTableStyles().indexOf(styleKey.copy());
	}

	@Override
	public final void setStylePreset(int value)
	{
		if (value == 0)
		{
			setPresetStyle((StyleInfo)null);
			Guid.Empty.copyTo(styleKey);
		}
		else if (value == -1)
		{
			if (getPresetStyle() == null)
				setPresetStyle(new StyleInfo(this, Guid.Empty.copy(), null));
			Guid.Empty.copyTo(styleKey);
		}
		else
		{
			Guid presetId = ((PresentationData)getPresentationData()).getTableStyles().getStyleId(value).copy();

			if (Guid.areEqual(presetId, Guid.Empty))
				return;

			presetId.copyTo(styleKey);
			setPresetStyle(((PresentationData)getPresentationData()).getTableStyles().findStyle(presetId.copy()));
		}
		invalidate();
	}
	/// Gets a cell at the given position.
	/**
	 \param column Column.
	 \param row Row.*/
	@Override
	public final CellBase getCell(int column, int row)
	{
		// The arguments are column then row, but the lookup goes through the row first.
		return rows.getRowBase(row).getCellBase(column);
	}
	/// Returns the rows collction.
	@Override
	public final RowCollection getRows()
	{
		return rows;
	}
	/// Returns the columns collction.
	@Override
	public final ColumnCollection getColumns()
	{
		return columns;
	}
	/// Gets or sets the right to left flag.
	public final boolean getRightToLeft()
	{
		return ((0xFF & flags) & 1) != 0;
	}
	/// Gets or sets the right to left flag.
	public final void setRightToLeft(boolean value)
	{
		// Only bit 1 is set or cleared; for flags 0x05 and false, 0x05 & 0xFE gives 0x04. Unlike
		// the other flag setters, this one does not call invalidate.
		if (value)
			flags = (byte)((0xFF & flags) | 1);
		else
			flags = (byte)((0xFF & flags) & 0xFE);
	}
	
	public final boolean getFirstRow()
	{
		return ((0xFF & flags) & 2) != 0;
	}

	public final void setFirstRow(boolean value)
	{
		// Each setter touches one bit with OR or with the inverted mask, then invalidates so the
		// style bands are recomputed.
		if (value)
			flags = (byte)((0xFF & flags) | 2);
		else
			flags = (byte)((0xFF & flags) & 0xFD);
	
		invalidate();
	}
	
	public final boolean getFirstCol()
	{
		return ((0xFF & flags) & 4) != 0;
	}

	public final void setFirstCol(boolean value)
	{
		if (value)
			flags = (byte)((0xFF & flags) | 4);
		else
			flags = (byte)((0xFF & flags) & 0xFB);
	
		invalidate();
	}
	
	public final boolean getLastRow()
	{
		return ((0xFF & flags) & 8) != 0;
	}

	public final void setLastRow(boolean value)
	{
		if (value)
			flags = (byte)((0xFF & flags) | 8);
		else
			flags = (byte)((0xFF & flags) & 0xF7);
	
		invalidate();
	}
	
	public final boolean getLastCol()
	{
		return ((0xFF & flags) & 16) != 0;
	}

	public final void setLastCol(boolean value)
	{
		if (value)
			flags = (byte)((0xFF & flags) | 16);
		else
			flags = (byte)((0xFF & flags) & 0xEF);
	
		invalidate();
	}
	
	public final boolean getHorizontalBanding()
	{
		return ((0xFF & flags) & 32) != 0;
	}

	public final void setHorizontalBanding(boolean value)
	{
		if (value)
			flags = (byte)((0xFF & flags) | 32);
		else
			flags = (byte)((0xFF & flags) & 0xDF);
	
		invalidate();
	}
	
	public final boolean getVerticalBanding()
	{
		return ((0xFF & flags) & 64) != 0;
	}

	public final void setVerticalBanding(boolean value)
	{
		if (value)
			flags = (byte)((0xFF & flags) | 64);
		else
			flags = (byte)((0xFF & flags) & 0xBF);
	
		invalidate();
	}
	
	final ShapeData getStyleData()
	{
		return (ShapeData)super.getParentData();
	}

	@Override
	ParagraphFormat getParentData()
	{
		return getStyleData();
	}
	
	final StyleInfo getPresetStyle()
	{
		return getStyleData().getPresetStyle();
	}
	final void setPresetStyle(StyleInfo value)
	{
		getStyleData().setPresetStyle(value);
	}
	
	@Override
	DataHolder getDataHolder()
	{
		return getStyleData();
	}
	
	final BorderCache getBorderCache()
	{
		if (borderCache == null)
			borderCache = new BorderCache(this);
	
		return borderCache;
	}

	static ArrowLineFormat resolveBorder(TableCell cell1, TableCell cell2, boolean vertical)
	{
		if (cell1 == null && cell2 == null)
			return null;
		else if (cell1 == null)
		{
			ArrowLineFormat border = vertical ? cell2.getCellFormat().getLeftBorder() : cell2.getCellFormat().getTopBorder();
	
			// fall back to the merge root's border
			if (border.getFillFormat().getFillType() == -1 || border.getFillFormat().getFillType() == 0)
			{
				ArrowLineFormat parentBorder = vertical ? cell2.getMergeRoot().getCellFormat().getLeftBorder() : cell2.getMergeRoot().getCellFormat().getTopBorder();
				if (!(parentBorder.getFillFormat().getFillType() == -1 || parentBorder.getFillFormat().getFillType() == 0))
					border = parentBorder;
			}
			return border;
		}
		else if (cell2 == null)
		{
			ArrowLineFormat border = vertical ? cell1.getCellFormat().getRightBorder() : cell1.getCellFormat().getBottomBorder();
	
			// fall back to the merge root's border
			if (border.getFillFormat().getFillType() == -1 || border.getFillFormat().getFillType() == 0)
			{
				ArrowLineFormat parentBorder = vertical ? cell1.getMergeRoot().getCellFormat().getRightBorder() : cell1.getMergeRoot().getCellFormat().getBottomBorder();
				if (!(parentBorder.getFillFormat().getFillType() == -1 || parentBorder.getFillFormat().getFillType() == 0))
					border = parentBorder;
			}
			return border;
		}
		else
		{
			if (cell2.isMerged() && cell2.getMergeRoot() == cell1.getMergeRoot())
				return null;
	
			ArrowLineFormat border1 = vertical ? cell1.getCellFormat().getRightBorder() : cell1.getCellFormat().getBottomBorder();
			ArrowLineFormat border2 = vertical ? cell2.getCellFormat().getLeftBorder() : cell2.getCellFormat().getTopBorder();
	
			boolean border1None = border1.getFillFormat().getFillType() == -1 || border1.getFillFormat().getFillType() == 0;
			boolean border2None = border2.getFillFormat().getFillType() == -1 || border2.getFillFormat().getFillType() == 0;
	
			// With neither side set, the root with the higher row index (for vertical edges) or
			// column index (for horizontal edges) supplies the border. For roots in rows 2 and 0,
			// cell1's root gives its right border.
			if (border1None && border2None)
			{
				if (vertical)
				{
					if (cell1.getMergeRoot().getRow().getIndex() > cell2.getMergeRoot().getRow().getIndex())
						return cell1.getMergeRoot().getCellFormat().getRightBorder();
					else
						return cell2.getMergeRoot().getCellFormat().getLeftBorder();
				}
				else
				{
					if (cell1.getMergeRoot().getColumn().getIndex() > cell2.getMergeRoot().getColumn().getIndex())
						return cell1.getMergeRoot().getCellFormat().getBottomBorder();
					else
						return cell2.getMergeRoot().getCellFormat().getTopBorder();
				}
	
			}
			else if (border2None)
				return border1;
			
			// Reached when border2 is set, so cell2's border wins even when border1 is set as
			// well.
			return border2;
		}
	}
		
	static ArrowLineFormat resolveInnerBorder(TableCell cell1, TableCell cell2, boolean vertical)
	{

		if (cell1 == null && cell2 == null)
			return null;
		else if (cell1 == null)
		{
			ArrowLineFormat border = vertical ? cell2.getCellFormat().getLeftBorder() : cell2.getCellFormat().getTopBorder();
			// fall back to the merge root's border
			if (cell2.isMerged())
			{
				ArrowLineFormat parentBorder = vertical ? cell2.getMergeRoot().getCellFormat().getLeftBorder() : cell2.getMergeRoot().getCellFormat().getTopBorder();
				if (!(parentBorder.getFillFormat().getFillType() == -1))
					border = parentBorder;
			}
			return border;
		}
		else if (cell2 == null)
		{
			ArrowLineFormat border = vertical ? cell1.getCellFormat().getRightBorder() : cell1.getCellFormat().getBottomBorder();
			// fall back to the merge root's border
			if (cell1.isMerged())
			{
				ArrowLineFormat parentBorder = vertical ? cell1.getMergeRoot().getCellFormat().getRightBorder() : cell1.getMergeRoot().getCellFormat().getBottomBorder();
				if (!(parentBorder.getFillFormat().getFillType() == -1))
					border = parentBorder;
			}
			return border;
		}
		else
		{
			if (cell2.isMerged() && cell2.getMergeRoot() == cell1.getMergeRoot())
				return null;

			ArrowLineFormat border1 = vertical ? cell1.getCellFormat().getRightBorder() : cell1.getCellFormat().getBottomBorder();
			ArrowLineFormat border2 = vertical ? cell2.getCellFormat().getLeftBorder() : cell2.getCellFormat().getTopBorder();

			boolean border1None = border1.getFillFormat().getFillType() == -1;
			boolean border2None = border2.getFillFormat().getFillType() == -1;

			if (border1None && border2None)
			{
				if (vertical)
				{
					if (cell1.getMergeRoot().getRow().getIndex() > cell2.getMergeRoot().getRow().getIndex())
						return cell1.getMergeRoot().getCellFormat().getRightBorder();
					else
						return cell2.getMergeRoot().getCellFormat().getLeftBorder();
				}
				else
				{
					if (cell1.getMergeRoot().getColumn().getIndex() > cell2.getMergeRoot().getColumn().getIndex())
						return cell1.getMergeRoot().getCellFormat().getBottomBorder();
					else
						return cell2.getMergeRoot().getCellFormat().getTopBorder();
				}
			}
			else
			{

				// With at least one side set, a merged cell1 takes its root's right or bottom
				// border when that border's fill type is 0 or cell1's root has the higher row
				// (vertical) or column (horizontal) index. The root's border is used only if its
				// type is not -1.
				if (cell1.isMerged())
				{
					// fall back to the merge root's border

					ArrowLineFormat parentBorder = null;

					if (vertical)
					{
						if (cell1.getMergeRoot().getCellFormat().getRightBorder().getFillFormat().getFillType() == 0
								|| cell1.getMergeRoot().getRow().getIndex() > cell2.getMergeRoot().getRow().getIndex())
							parentBorder = cell1.getMergeRoot().getCellFormat().getRightBorder();
					}
					else
					{
						if (cell1.getMergeRoot().getCellFormat().getBottomBorder().getFillFormat().getFillType() == 0
								|| cell1.getMergeRoot().getColumn().getIndex() > cell2.getMergeRoot().getColumn().getIndex())
							parentBorder = cell1.getMergeRoot().getCellFormat().getBottomBorder();
					}

					if (parentBorder != null && parentBorder.getFillFormat().getFillType() != -1)
						border1 = parentBorder;
				}

				// Mirrors the cell1 case, using cell2's root's left or top border when that
				// border's type is 0 or cell2's root index is at least cell1's.
				if (cell2.isMerged())
				{
					// fall back to the merge root's border

					ArrowLineFormat parentBorder = null;

					if (vertical)
					{
						if (cell2.getMergeRoot().getCellFormat().getLeftBorder().getFillFormat().getFillType() == 0
								|| cell1.getMergeRoot().getRow().getIndex() <= cell2.getMergeRoot().getRow().getIndex())
							parentBorder = cell2.getMergeRoot().getCellFormat().getLeftBorder();
					}
					else
					{
						if (cell2.getMergeRoot().getCellFormat().getTopBorder().getFillFormat().getFillType() == 0
								|| cell1.getMergeRoot().getColumn().getIndex() <= cell2.getMergeRoot().getColumn().getIndex())
							parentBorder = cell2.getMergeRoot().getCellFormat().getTopBorder();
					}

					if (parentBorder != null && parentBorder.getFillFormat().getFillType() != -1)
						border2 = parentBorder;
				}

				// A merged cell whose border still belongs to its own cell format, so the root did
				// not replace it, counts as no border.
				border1None = border1.getFillFormat().getFillType() == -1 || (cell1.isMerged() && ((LineFormat2) border1).getOwner() == (CellCollection) cell1.getCellFormat());
				border2None = border2.getFillFormat().getFillType() == -1 || (cell2.isMerged() && ((LineFormat2) border2).getOwner() == (CellCollection) cell2.getCellFormat());

				// Ties go to border1, the opposite of resolveBorder; border2 is used only when
				// border1 counts as none and border2 does not.
				if (border1None && !border2None)
					return border2;
				else
					return border1;
			}
		}
	}
	
	final void resetLayout()
	{
		rows.clear();
		columns.clear();
	}
	
	final void setTrackSizes(double[] columnSizes, double[] rowSizes)
	{
		resetLayout();
			for (int i = 0; i < columnSizes.length; ++i)
				columns.addColumn(columnSizes[i]);
			for (int i = 0; i < rowSizes.length; ++i)
				rows.addRow(MathUtils.maxDouble(rowSizes[i], 0));
		invalidate();
	}
	
	final TableCell getCellAt(int column, int row)
	{
		return rows.getRow(row).getCell(column);
	}
	
	@Override
	void setParent(ShapeBounds2 value)
	{
		// A new parent marks the layout stale but keeps the border and rect caches.
		super.setParent(value);
		layoutValid = false;
	}
	
	final void invalidate()
	{
		layoutValid = false;
		borderCache = null;
		rectCache = null;
	}
	
	@Override
	void paint(BaseRenderer renderer, LineEffect updater)
	{
		if (getHidden())
			return;
			
		ShapeBounds drawBounds = getBounds();
		float tableLeft = drawBounds.getX();
		float tableTop = drawBounds.getY();
		float tableWidth = drawBounds.getWidth();
		float tableHeight = drawBounds.getHeight();

		if (FloatExtensions.isNaN(tableLeft) || FloatExtensions.isNaN(tableTop) || FloatExtensions.isNaN(tableWidth) || FloatExtensions.isNaN(tableHeight))
			return;
	
		Matrix graphicsMatrix = new Matrix(drawBounds.getFlipH() == 1 ? -1.0f : 1.0f, 0, 0, drawBounds.getFlipV() == 1 ? -1.0f : 1.0f, drawBounds.getFlipH() == 1 ? drawBounds.getCenterX() * (float)2 : 0, drawBounds.getFlipV() == 1 ? drawBounds.getCenterY() * (float)2 : 0);

		if (!FloatExtensions.isNaN(drawBounds.getRotation()))
		{
			float angle = (drawBounds.getFlipH() == 1) ^ (drawBounds.getFlipV() == 1) ? -drawBounds.getRotation() : drawBounds.getRotation();
			graphicsMatrix.rotateAt(angle, new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(drawBounds.getCenterX(), drawBounds.getCenterY()), 0);
		}
	
		Matrix oldMatrix = graphicsMatrix;
		// Copied before the table-origin translate; each cell text transform starts from this
		// copy.
		Matrix baseMatrix = oldMatrix.copy();
		graphicsMatrix.translate(tableLeft, tableTop);
		// Pushed here and popped after the text pass, so every pass draws in table-local
		// coordinates.
		renderer.concatTransform(graphicsMatrix);
	
		int numRows = rows.size();
		int numCols = columns.size();
		SlideBase slide = (SlideBase)getSlide();
		Presentation presentation = slide.getPresentation();
	
		// Must run before any pass below, because each pass reads row tops from cachedWidth.
		layoutRows(updater);
	
		//paint table style
		FillFormatStyle bg = null;

		StyleInfo styleInfo = getPresetStyle();
		// A table style background with a type other than 0 takes priority over the shape's own
		// fill.
		if (styleInfo != null && styleInfo.getTableStyle().getBackground().getType() != 0)
			bg = styleInfo.getTableStyle().getBackground().resolve(slide, presentation);
		else
			bg = getFillStyle();

		ShapeFill frame = null;
		if (bg != null)
			frame = new ShapeFill(new LineBinding(new ShapeBounds(0, 0, drawBounds.getWidth(), drawBounds.getHeight(), drawBounds.getFlipH(), drawBounds.getFlipV(), drawBounds.getRotation()), null, null, slide, updater), bg);

		renderer.renderInRect(new FloatRectangle(0, 0, drawBounds.getWidth(), drawBounds.getHeight()), null, frame);

		renderer.setSmoothing(false);

		// draw cell fills
		for (int i = 0; i < numRows; i++)
		{
			TableRow row = rows.getRow(i);
			double y = row.getCachedWidth();

			// A covered cell of a merged region is skipped by jumping its root's column span. The
			// root itself draws a fill across the whole span, using bounds from getCellBounds.
			for (int j = 0; j < numCols;)
			{
				TableCell cell = row.getCell(j);
				if (cell.isMerged())
				{
					j += cell.getMergeRoot().getColSpan();
					continue;
				}

				ShapeBounds bounds = getCellBounds(cell, y);
				FloatRectangle rect = bounds.createRectangle().copy();

				LineBinding binding = getCachedCellRect(cell, y, updater);
				ShapeFill cellFrame = new ShapeFill(binding, ((DocumentHost) cell.getCellFormat().getBackground()).getFillStyle());
				ShapeFill fill = null;
				if (cellFrame != null)
					fill = cellFrame.cloneWith(bounds);
				else
					fill = frame;

				renderer.renderInRect(rect.copy(), null, fill);
				j += cell.getColSpan();
	
			}
		}
	
		renderer.setSmoothing(true);
	
		//paint vertical borders
		float yy = 0;
	
		// Runs numCols + 1 times: the extra pass draws the right outer edge, with the left cell as
		// cell1 and no cell2. yy keeps the start of the pending segment, which is drawn whenever
		// the brush reference changes and flushed to the total height after the last row.
		for (int i = 0; i <= numCols; i++)
		{
			Brush2 segmentLineFormat = null;
			float x = getColumnX(numCols, i);
								
			for (int j = 0; j < numRows; j++)
			{
				float y2 = getRowY(j);
				boolean inner = (i < numCols);
	
				TableCell cell = inner ? getCellAt(i, j) : getCellAt(i - 1, j);
				
				LineBinding binding = getCachedCellRect(cell, y2, updater);
				TableCell cell1 = null;
				if (!inner)
					cell1 = cell;
				else if (i >= 1)
					cell1 = getCellAt(i - 1, j);
				TableCell cell2 = null;
				if (inner && i < numCols)
					cell2 = cell;
	
				LineFormat2 border = (LineFormat2)resolveInnerBorder(cell1, cell2, true);
				Brush2 bLineFormat = null;
				// A line is drawn at the table's outer edge, beside an unmerged cell, or at the
				// first column of a merge root; other lines inside a merged region get a null
				// brush, so they are not drawn. Each non-null brush is a new object, so only runs
				// of null brushes compare equal.
				if (!inner || (!cell.isMerged()) || (cell.isMerged() && cell.getMergeRoot().getFirstColumnIndex() == i))
				{	
					bLineFormat = new Brush2(binding, border.getFormatLink());
				}
	
				if (bLineFormat != segmentLineFormat)
				{
					drawBorderLine(new FloatPoint(x, yy), new FloatPoint(x, y2), segmentLineFormat, renderer);
					segmentLineFormat = bLineFormat;
					yy = y2;
				}
			}
			drawBorderLine(new FloatPoint(x, yy), new FloatPoint(x, (float)rows.getTotalHeight()), segmentLineFormat, renderer);
		}
	
		//paint horizontal borders
		float xx = 0;
		// The horizontal lines end at x 0 in right-to-left mode and at the total column width
		// otherwise.
		float x2 = getRightToLeft() ? 0 : (float)columns.getTotalWidth();
		for (int i = 0; i <= numRows; i++)
		{
			Brush2 segmentLineFormat = null;
			// Row i's top edge, or the table's bottom edge on the extra pass where i equals
			// numRows.
			float y = (float)(i < numRows ? rows.getRow(i).getCachedWidth() : rows.getTotalHeight());
	
			for (int j = 0; j < numCols; j++)
			{
				float x = getColumnX(numCols, j);
				boolean inner = (i < numRows);
	
				TableCell c = inner ? getCellAt(j, i) : getCellAt(j, i - 1);
				LineBinding bind = getCachedCellRect(c, y, updater);

				TableCell cell1 = null;
				if (!inner)
					cell1 = c;
				else if (i >= 1)
					cell1 = getCellAt(j, i - 1);

				TableCell cell2 = null;
				if (inner && i < numRows)
					cell2 = c;
	
				LineFormat2 border = (LineFormat2)resolveInnerBorder(cell1, cell2, false);
	
				Brush2 bLineFormat = null;
				if (!inner || (!c.isMerged()) || (c.isMerged() && c.getMergeRoot().getFirstRowIndex() == i))
				{
					bLineFormat = new Brush2(bind, border.getFormatLink());
				}
	
				if (bLineFormat != segmentLineFormat)
				{
					drawBorderLine(new FloatPoint(xx, y), new FloatPoint(x, y), segmentLineFormat, renderer);
					xx = x;
					segmentLineFormat = bLineFormat;
				}
			}
			drawBorderLine(new FloatPoint(xx, y), new FloatPoint(x2, y), segmentLineFormat, renderer);	
		}
	
		//drawing diagonal lines
		for (int row = 0; row < numRows; row++)
		{
			TableRow tRow = rows.getRow(row);
			double y = tRow.getCachedWidth();
	
			for (int col = 0; col < numCols;)
			{
				TableCell cell = tRow.getCell(col);
				if (cell.isMerged())
				{
					col += cell.getMergeRoot().getColSpan();
					continue;
				}

				ShapeBounds bounds = getCellBounds(cell, y);
				FloatRectangle rect = bounds.createRectangle().copy();
				LineBinding binding =  getCachedCellRect(cell, y, updater);

				// The down diagonal runs from the top-left to the bottom-right of the cell, and
				// the up diagonal from the top-right to the bottom-left.
				Brush2 borderTR  = new Brush2(binding, ((LineFormat2)cell.getCellFormat().getDiagonalDownBorder()).getFormatLink());
	
				if (borderTR != null)
					renderer.renderPath(borderTR, new FloatPoint(rect.getLeft(), rect.getTop()), new FloatPoint(rect.getRight(), rect.getBottom()));
	
				Brush2 borderBL  = new Brush2(binding, ((LineFormat2)cell.getCellFormat().getDiagonalUpBorder()).getFormatLink());
	
				if (borderBL != null)
					renderer.renderPath(borderBL, new FloatPoint(rect.getRight(), rect.getTop()), new FloatPoint(rect.getLeft(), rect.getBottom()));
	
				col += cell.getColSpan();
			}
		}
	
		//drawing cell text
		for (int row = 0; row < numRows; row++)
		{
			TableRow tRow = rows.getRow(row);
			double y = tRow.getCachedWidth();

			for (int col = 0; col < numCols;)
			{
				TableCell cell = tRow.getCell(col);
				if (cell.isMerged())
				{
					col += cell.getMergeRoot().getColSpan();
					continue;
				}
				ShapeBounds bounds = getCellBounds(cell, y);
				FloatRectangle rect = bounds.createRectangle().copy();

				Matrix cellTransform = baseMatrix.copy();

				// Vertical text types 1, 4 and 5 start at the top-right inner corner, turned 90
				// degrees. For rect x 10, width 100, marginRight 5, y 20 and marginTop 3, that is
				// translate(105, 23). Type 2 starts at the bottom-left inner corner, turned 270
				// degrees. Every other type starts at the top-left inner corner.
				switch (cell.getTextVerticalType())
				{
				case 1:		
				case 4:
				case 5:
					cellTransform.translate(rect.getX() + rect.getWidth() - (float)cell.getMarginRight(), rect.getY() + (float)cell.getMarginTop());
					cellTransform.rotate(90);
					break;
	
				case 2:
					cellTransform.translate(rect.getX() + (float)cell.getMarginLeft(), rect.getY() + rect.getHeight() - (float)cell.getMarginBottom());
					cellTransform.rotate(270);
					break;
	
				default:
					cellTransform.translate(rect.getX() + (float)cell.getMarginLeft(), rect.getY() + (float)cell.getMarginTop());
					break;
				}
	
				renderer.concatTransform(cellTransform);
				((ParagraphListener)cell.getCellTextFrame()).render(renderer, updater);
				renderer.popTransform();
				col += cell.getColSpan();
			}
		}
		renderer.popTransform();

		// Each binding keeps the updater and bounds from this paint, so the cache is dropped
		// before the next paint.
		rectCache = null;

		return;
	}
	
	/// Scales the shape by given factors.
	/**
	 \param x Horizontal scaling ratio
	 \param y Vertical scaling ratio
	 \param minRatio Minimal ratio; the text will be scaled accordingly, conserving the aspect*/
	@Override
	void scale(float x, float y, float minRatio)
	{
		super.scale(x, y, minRatio);
		Iterator rrs = rows.iterator();
		try
		{
			while (rrs.hasNext())
			{
				TableRow tableRow = (TableRow)rrs.next();
				Iterator ce = tableRow.cells.iterator();
				try
				{
					while (ce.hasNext())
					{
						TableCell cell = (TableCell)ce.next();
						ParagraphListener parListener = (ParagraphListener)cell.getCellTextFrame();
						if(parListener == null)
						{
							return;	
						}

						IChartLayoutElement[] frames = this.getFrames();

						ParagraphFormat3 parFormat = (ParagraphFormat3)parListener.getParagraphFormat();
						parFormat.getFrameHolder().scale(minRatio);

						cell.setMarginTop(cell.getMarginTop() * minRatio);
						cell.setMarginLeft(cell.getMarginLeft() * minRatio);
						cell.setMarginRight(cell.getMarginRight() * minRatio);
						cell.setMarginBottom(cell.getMarginBottom() * minRatio);

						Iterator tec = parListener.getTextContext().iterator();
						try
						{
							while (tec.hasNext())
							{
								TextContainer tc = (TextContainer)tec.next();		

								tc.getTextRuns().scale(minRatio);

								Iterator tre = tc.getChildTextRuns().iterator();
								try
								{
									while (tre.hasNext())
									{
										TextRun tr = (TextRun)tre.next();

										tr.getPortionFormat().scale(minRatio);
										// A font height still NaN after scaling is set to the
										// default format's height, but only when the shape has no
										// frames.
										if (FloatExtensions.isNaN(tr.getPortionFormat().getFontHeight()) && frames.length == 0)
										{
											tr.getPortionFormat().setFontHeight(tr.getPortionFormat().getDefaultFormat().getFontHeight());
				
										}					
									}
								}
								finally
								{
									// Each iterator is disposed in a finally block whenever it
									// implements Disposable, even if the loop ends early.
									if (TypeUtils.isInstanceOf(tre, Disposable.class))
										((Disposable)tre).dispose();
								}
							}
						}
						finally
						{
							if (TypeUtils.isInstanceOf(tec, Disposable.class))
								((Disposable)tec).dispose();
						}

						parFormat.scaleMargins(minRatio);

					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(ce, Disposable.class))
						((Disposable)ce).dispose();
				}

				tableRow.setMinimalHeight(tableRow.getMinimalHeight() * minRatio);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(rrs, Disposable.class))
				((Disposable)rrs).dispose();
		}
	
		Iterator cc = columns.iterator();
		try
		{
			while (cc.hasNext())
			{
				TableColumn c = (TableColumn)cc.next();
				c.setWidth(c.getWidth() * minRatio);

			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(cc, Disposable.class))
				((Disposable)cc).dispose();
		}
	}
	
	private ShapeBounds getCellBounds(TableCell cell, double rowY)
	{
		if (getRightToLeft())
			return new ShapeBounds(getWidth() - cell.getWidth() - (float)cell.getOffsetX(), rowY, cell.getWidth(), cell.getHeight(), (byte)0, (byte)0, 0);
		else
			return new ShapeBounds(cell.getOffsetX(), rowY, cell.getWidth(), cell.getHeight(), (byte)0, (byte)0, 0);
	}
	
	private LineBinding getCachedCellRect(TableCell cell, double rowY, LineEffect updater)
	{
		if(rectCache == null)
		{
			rectCache = new GenericDictionary<TableCell, LineBinding>();	
		}

		if (!rectCache.containsKey(cell))
		{
			ShapeBounds bounds = getCellBounds(cell, rowY);
			LineBinding binding = new LineBinding(bounds, null,null,getSlide(), updater);
			rectCache.addItem(cell, binding);
		}

		return rectCache.get_Item(cell);
	}
	
	private float getColumnX(int numCols, int i)
	{
		if (i < numCols)
		{
			TableColumn ci = columns.getColumnInfo(i);
			if (getRightToLeft())
				return (float)(getWidth() - ci.getOffset());
			else
				return (float)ci.getOffset();
		}
		else
		{
			if (getRightToLeft())
				return (float)(getWidth() - columns.getTotalWidth());
			else
				return (float)columns.getTotalWidth();
		}
	}
	
	private float getRowY(int rowIndex)
	{
		return (float)rows.getRow(rowIndex).getCachedWidth();
	}
	
	private void drawBorderLine(FloatPoint point1, FloatPoint point2, Brush2 borderLineFormat, BaseRenderer renderer)
	{
		if (borderLineFormat != null)
			renderer.renderPath(borderLineFormat, point1.copy(), point2.copy());
	}
	
	private void layoutRows(LineEffect updater)
	{
		int rowCount = rows.size();
		int colCount = columns.size();

		if (rowCount < 1)
		{
			return;
		}
		double[] yPositions = new double[rowCount + 1];
		boolean[] paraLayoutChanged = new boolean[rowCount];

		for (int ind = 0; ind <= rowCount; ind++)
		{
			yPositions[ind] = (double)0;
		}

		for (int i = 0; i < rowCount; i++)
		{
			double y = yPositions[i] + MathUtils.maxDouble(rows.getRow(i).getMinimalHeight(), 2);

			if (yPositions[i + 1] < y)
			{
				yPositions[i + 1] = y;
			}

			TableRow row = rows.getRow(i);
			paraLayoutChanged[i] = row.updating;
			for (int j = 0; j < colCount;)
			{
				TableCell cell = row.getCell(j);
				if (cell.isMerged())
				{
					j += cell.getMergeRoot().getColSpan();
					continue;
				}
				ParagraphListener handler = (ParagraphListener)cell.getCellTextFrame();
				// Text is measured again only when there is no layout yet or the cell is dirty;
				// the dirty flag is cleared on every pass either way.
				boolean applyChange = handler.getLayout() == null;

				if (cell.isDirty())
				{
					applyChange = true;
				}
				cell.updateDirty(false);

				if (applyChange)
				{
					// Vertical text cannot be measured before its row heights are known, so its
					// layout is dropped here and counts only 2 plus margins. Horizontal text is
					// laid out against the cell's inner width.
					switch (cell.getTextVerticalType())
					{
					case 1:
					case 2:
					case 4:
					case 5:
						handler.setLayout((LineLayout)null);
						break;
					default:
						TextStyle ts = getCellAt(j, i).getCellStyle().getTextStyle();
						handler.layout((float)(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), 0, ts, updater);
						break;
					}
					paraLayoutChanged[i] = true;
				}

				int endRow = cell.getEndRowIndex();
				double afterCellY;
				if (handler.getLayout() != null)
				{
					afterCellY = yPositions[i] + handler.getLayout().getHeight() + cell.getMarginTop() + cell.getMarginBottom();
				}
				else
				{
					afterCellY = yPositions[i] + 2 + cell.getMarginTop() + cell.getMarginBottom();
				}

				if (yPositions[endRow] < afterCellY)
				{
					yPositions[endRow] = afterCellY;
				}
				j += cell.getColSpan();
	
			}
		}
		
		for (int i = 0; i < rowCount; i++)
		{
			TableRow row = rows.getRow(i);
			// cachedWidth holds the row's top offset, not a width; every paint pass reads it as y.
			row.cachedWidth = yPositions[i];
			row.setHeightInternal(yPositions[i + 1] - yPositions[i]);
			row.updating = false;

			for (int j = 0; j < colCount;)
			{
				TableCell cell = row.getCell(j);
				if (cell.isMerged())
				{
					j += cell.getMergeRoot().getColSpan();
					continue;
				}

				ParagraphListener handler = (ParagraphListener)cell.getCellTextFrame();
				int endRow = cell.getEndRowIndex();

				switch (cell.getTextVerticalType())
				{
				case 1:
				case 2:
				case 4:
				case 5:
					TextStyle ts = getCellAt(j, i).getCellStyle().getTextStyle();
					((ParagraphListener)cell.getCellTextFrame()).layout((float)(yPositions[endRow] - yPositions[i] - cell.getMarginTop() - cell.getMarginBottom()), (float)(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), ts, updater);
					break;
				default:
					if (handler.getLayout() != null)
					{
						// Horizontal text keeps its measured lines and is only resized to the
						// final spanned inner height.
						handler.getLayout().resize((float)(yPositions[endRow] - yPositions[i] - cell.getMarginTop() - cell.getMarginBottom()),0);
					}
					break;
				}
				j += cell.getColSpan();
			}
		}

		columns.updateOffsets();
		// Cached so the painters and updateLayout read the total height without computing it
		// again.
		rows.totalHeight = yPositions[rowCount];
		rows.totalHeightValid = true;
	}
	
	@Override
	void updateLayout()
	{
		if (!layoutValid && !layoutPending)
		{
			layoutPending = true;
			layoutRows((LineEffect)null);
			ShapeBounds b = getBounds();			
			// Keeps position, flips and rotation, but sets the size to the laid-out totals.
			this.setBounds(new ShapeBounds(b.getX(), b.getY(), (float)columns.getTotalWidth(), (float)rows.getTotalHeight(), b.getFlipH(), b.getFlipV(), b.getRotation()));

			layoutValid = true;
			layoutPending = false;
		}
	}
}
