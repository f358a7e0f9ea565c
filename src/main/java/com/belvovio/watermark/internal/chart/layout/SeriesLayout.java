/*
 * Builds, sizes and places the legend entries for a chart category group. The constructor collects
 * one entry per visible data label of the first series, or one per visible series followed by its
 * trendlines, then registers each entry as a child and records whether entries sit inside or
 * outside the plot. measure derives the four margins and totalSize from the entries' text sizes;
 * arrange reads them to stack entries in a column or spread them in a row that falls back to a
 * grid. When the legend options give a full manual box, layout re-measures the entries inside it
 * and spreads them with layoutBars, storing width and height for render to draw the outline.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

class SeriesLayout extends ChartLayout3 {
	/**
	 * Source of the series, the axes and the legend options read by every phase.
	 */
	private final ChartCategoryLayout chartGroup;
	/**
	 * Entry layouts in display order, assigned by the constructor when the group has at least one
	 * series.
	 */
	private LegendEntryLayout[] points;
	/**
	 * NaN until measure sets it to the largest entry text height; it feeds gaps and centering in
	 * layoutColumns, layoutClustered and layoutGrid.
	 */
	private float totalSize = Float.NaN;
	/**
	 * The four margins stay NaN until measure runs, so availableArea and the layout helpers give
	 * NaN results if called before it.
	 */
	private float leftMargin = Float.NaN;
	private float rightMargin = Float.NaN;
	private float topMargin = Float.NaN;
	private float bottomMargin = Float.NaN;
	/**
	 * Manual box size, set by layout only when hasValidBounds holds; render reads it in the same
	 * case.
	 */
	private float width;
	private float height;
	/**
	 * Set in the constructor: true when any entry outside the plot reports that it overlaps the
	 * plot.
	 */
	private boolean hasOverlay;
	private boolean hasOutside;
	private boolean hasInside;
	/**
	 * True when entries come from the first series' data labels rather than from whole series.
	 */
	private boolean varyColors;

	public final int getPosition2() {
		return getChartOptions().getPosition();
	}

	public final boolean isOverlay() {
		return getChartOptions().getOverlay();
	}

	public final float getTotalSize() {
		return totalSize;
	}

	/**
	 * Position codes 1, 2 and 4 make arrange use layoutColumns; any other code uses
	 * layoutClustered.
	 */
	public final boolean isStackedPosition() {
		int position = getPosition2();
		return position == 1 || position == 2 || position == 4;
	}

	public final boolean isMixed() {
		return hasOutside && hasInside;
	}

	/**
	 * Inside-only legends get margins scaled by text width in measure and are never treated as
	 * rotated by isRotatedLabel.
	 */
	public final boolean isInsideOnly() {
		return hasInside && !hasOutside;
	}

	public final boolean isOverlapping() {
		return hasOverlay;
	}

	@Override
	public int getLayoutKind() {
		return 11;
	}

	/**
	 * Entries are built only when the group has series. reverse starts at 1 for a column type with
	 * drop lines or up-down bars in a stacked position, and reversing the list at the end flips
	 * the whole order, trendline entries included.
	 */
	public SeriesLayout(ChartCategoryLayout chartGroup) {
		this.chartGroup = chartGroup;
		if (chartGroup.getAllSeries().size() > 0) {
			ChartSeries first = (ChartSeries) chartGroup.getAllSeries().get_Item(0);
			int type = first.getSourceSeries().getType();
			int reverse = isStackedPosition() && ChartTypes.isChartTypeColumn(type)
					&& (ChartTypes.hasDropLines(type) || ChartTypes.hasUpDownBars(type)) ? (1) : (0);
			varyColors = isColorVariedSeries(chartGroup.getChart().getChartData().getSeriesCollection());
			ResizableList<LegendEntryLayout> list = new ResizableList<LegendEntryLayout>();
			if (varyColors) {
				// one entry per data point of the first series
				Iterator iterator = first.getDataLabels().getEnumerator();
				try {
					while (iterator.hasNext()) {
						DataLabel label = (DataLabel) iterator.next();
						LegendEntryFormat format = (LegendEntryFormat) label.getDataPoint().getEntryFormat();
						if (!format.getHide()) {
							list.addItem(new LegendEntryLayout(format, label));
						}
					}
				} finally {
					// Runs in finally, so the enumerator is disposed even if reading a label
					// throws.
					if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}

			} else {
				// Type 34 also reverses when the category axis of the first series is not in
				// reversed plot order; the secondary axis is checked if that series plots on the
				// second axis, otherwise the primary.
				if (type == 34 && !varyColors
						&& ((first.getSourceSeries().getPlotOnSecondAxis()) ? (!chartGroup.getSecondaryCategoryAxisData()
								.getAxisModel().isPlotOrderReversed())
								: (!chartGroup.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()))) {
					reverse = (1);
				}
				// one entry per series, followed by the entries of each series' element layouts
				for (int index = 0; index < chartGroup.getAllSeries().size(); index++) {
					// With reverse set, sourceIndex counts down. For example, with three series,
					// index 0 reads the hide flag of series 2, index 2 that of series 0.
					int sourceIndex = (reverse != 0) ? (chartGroup.getAllSeries().size() - (index + 1)) : (index);
					LegendEntryFormat format = (LegendEntryFormat) ((ChartSeries) chartGroup.getAllSeries()
							.get_Item(sourceIndex)).getSourceSeries().getEntryFormat();
					if (!format.getHide()) {
						list.addItem(new LegendEntryLayout(format,
								(ChartSeries) chartGroup.getAllSeries().get_Item(index)));
					}
				}
				// Trendline entries are appended after all series entries, series by series,
				// skipping hidden formats.
				Iterator iterator = chartGroup.getAllSeries().getEnumerator();
				try {
					while (iterator.hasNext()) {
						Iterator iterator1 = ((ChartSeries) iterator.next()).getTrendlines()
								.getEnumerator();
						try {
							while (iterator1.hasNext()) {
								ChartTrendline point = (ChartTrendline) iterator1
										.next();
								LegendEntryFormat format = (LegendEntryFormat) point.getTrendline()
										.getEntryFormat();
								if (!format.getHide()) {
									list.addItem(new LegendEntryLayout(format, point));
								}
							}
						} finally {
							if (TypeUtils.isInstanceOf(iterator1, Disposable.class)) {
								((Disposable) iterator1).dispose();
							}
						}
					}
				} finally {
					if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}
			if (reverse != 0) {
				list.reverse();
			}
			// The array becomes the fixed entry order; every later phase walks it in this order.
			this.points = (LegendEntryLayout[]) list.toArray(new LegendEntryLayout[0]);
			LegendEntryLayout[] arrAttr0 = this.points;
			for (LegendEntryLayout attr : arrAttr0) {
				addChild(attr);
			}
			LegendEntryLayout[] arrAttr1 = this.points;
			// The flags accumulate with OR, so a single entry inside or outside the plot is enough
			// to set them; isMixed needs both.
			for (LegendEntryLayout point2 : arrAttr1) {
				EntryPlacement info = point2.getPlacement();
				hasOutside |= !info.isInsidePlot();
				hasInside |= info.isInsidePlot();
				if (!info.isInsidePlot()) {
					hasOverlay |= info.overlapsPlot();
				}
			}
		}
	}

	@Override
	protected void measure(SizeValue availableSize) {
		// With no entries, the margins and totalSize stay NaN; arrange and layout check for this
		// case too.
		if (this.points.length == 0) {
			return;
		}
		float maxW = 0.0F;
		float maxH = 0.0F;
		LegendEntryLayout[] arrAttr0 = this.points;
		for (LegendEntryLayout point : arrAttr0) {
			// maxW collects the largest text height and maxH the largest text width; totalSize
			// takes the height value.
			FloatSize size = point.getLabel().getTextSize().copy();
			maxW = MathUtils.maxFloat(maxW, size.getHeight());
			maxH = MathUtils.maxFloat(maxH, size.getWidth());
		}
		totalSize = maxW;
		float margin = (float) (3.0F);
		if (isInsideOnly()) {
			// For example, text width 100 gives left = max(3, 10) = 10 and right = max(3, 6.5) =
			// 6.5.
			leftMargin = MathUtils.maxFloat((float) (3.0F), (float) (maxH * 0.08 + 2.0));
			rightMargin = MathUtils.maxFloat((float) (3.0F), (float) (maxH * 0.035 + 3.0));
			topMargin = (float) 3.0F;
			bottomMargin = (float) 3.0F;
		} else {
			leftMargin = (float) (3.0F);
			// A text height over 90 drops these margins to zero. Otherwise, text width 50 gives
			// right = 3 + max(1, 4.5) = 7.5.
			rightMargin = isRotatedLabel(maxW) ? (0.0F) : (3.0F + (float) MathUtils.maxDouble(1.0, maxH * 0.09));
			topMargin = (float) (isRotatedLabel(maxW) ? (0.0F) : (3.0F));
			bottomMargin = (float) (isRotatedLabel(maxW) ? (0.0F) : (3.0F));
		}
		// Margins must be set before this call, since availableArea subtracts them from the
		// offered size.
		SizeValue inner = availableArea(availableSize);
		LegendEntryLayout[] arrAttr1 = this.points;
		for (LegendEntryLayout point2 : arrAttr1) {
			point2.measureEntry(inner);
		}
		// This second check uses the measured entry heights, so the margins can change after the
		// entries were measured with the earlier ones; arrange then uses the new values.
		if (!isInsideOnly()) {
			float total = 0.0f;
			LegendEntryLayout[] arrAttr2 = this.points;
			for (LegendEntryLayout point3 : arrAttr2) {
				total = MathUtils.maxFloat(total, point3.getEntryHeight());
			}
			if (isRotatedLabel(total)) {
				bottomMargin = (float) 0.0F;
				topMargin = (float) 0.0F;
				rightMargin = (float) 3.0F;
			}
		}
	}

	@Override
	protected void arrange(SizeValue finalSize) {
		if (points.length == 0) {
			return;
		}
		FloatSize size = new FloatSize();
		SizeValue inner = availableArea(finalSize);
		// Both helpers place every entry and return the extent including margins.
		if (isStackedPosition()) {
			layoutColumns(points, inner).copyTo(size);
		} else {
			layoutClustered(points, totalSize, inner).copyTo(size);
		}
		// The returned size's width becomes this layout's height and its height becomes the width.
		setHeight(size.getWidth());
		setWidth(size.getHeight());
	}

	@Override
	protected void layout(SizeValue finalSize) {
		if (this.points.length == 0) {
			setHeight(0.0F);
			setWidth(0.0F);
		} else if (hasValidBounds()) {
			final AnchoredRect rect = (AnchoredRect) finalSize;
			width = rect.getStartCol();
			height = rect.getStartRow();
			// Entries get the box minus 5 across and 4 down; a 200 by 60 box measures them within
			// 195 by 56, while layoutBars spreads them over the full box.
			SizeValue inner = new SizeValue(width - 4.0F - 1.0F, height - 4.0F);
			LegendEntryLayout[] arrAttr0 = this.points;
			for (LegendEntryLayout point : arrAttr0) {
				point.measureEntry(inner);
			}
			layoutBars(this.points, new SizeValue(width, height));
		}
	}

	@Override
	protected void render() {
		FloatRectangle bounds = new FloatRectangle(getParent().getX(), getParent().getY(),
				getParent().getWidth(), getParent().getHeight());
		// Shading covers the parent's box and is released in finally even if drawing the outline
		// throws.
		Shading shading = new Shading(chartGroup);
		shading.apply(bounds.copy());
		try {
			// The manual box uses width and height from layout, so layout must run before render
			// in that case.
			FloatRectangle clip = ((hasValidBounds())
					? (new FloatRectangle(getX(), getY(), width, height))
					: (getLayoutBox())).copy();
			LegendFormat options = chartGroup.getChart().getOptions();
			ShapeRenderer.drawOutline(Color2.EMPTY.cloneValue(), Color2.EMPTY.cloneValue(), chartGroup,
					clip.copy(), (LineFormat2) options.getFormat().getLine(),
					(DocumentHost) options.getFormat().getFill());
		} finally {
			shading.release();
		}
	}

	/**
	 * Entries stack top to bottom at the left margin, one row of height maxStatic plus gap each.
	 */
	private FloatSize layoutColumns(LegendEntryLayout[] points, SizeValue contentSize) {
		float maxStatic = 0.0F;
		float sumReturn = 0.0F;
		for (LegendEntryLayout point : points) {
			maxStatic = MathUtils.maxFloat(maxStatic, point.getEntryHeight());
			sumReturn = MathUtils.maxFloat(sumReturn, point.getEntryWidth());
		}
		float top = getTopMargin();
		float left = getLeftMargin();
		// Unless the legend is inside-only, a half height over 90 uses a gap of 2. Otherwise,
		// maxStatic 10 gives 4 + max(2, 2) = 6, and maxStatic 5 gives 4 + 4 = 8.
		float gap = (float) ((isRotatedLabel(maxStatic / 2.0F)) ? (2.0F)
				: (4.0F + MathUtils.maxFloat(2.0F, (float) (1.0F / maxStatic * 20.0F))));
		float maxW = 0.0F;
		float maxH = 0.0F;
		for (LegendEntryLayout point2 : points) {
			// Centers each entry within totalSize, clamped at 0 so taller entries start at the row
			// top.
			float offset = (float) MathUtils.maxFloat(0.0F, (getTotalSize() - point2.getEntryHeight()) / 2.0F);
			float delta = (float) (maxStatic - offset);
			point2.setEntryX(left);
			point2.setEntryY(top + offset);
			// An entry at least as tall as the content area is marked clipped and left out of the
			// returned extent, but it still advances top.
			if (point2.getEntryHeight() < contentSize.getHeight()) {
				maxW = MathUtils.maxFloat(maxW, point2.getEntryX() + point2.getEntryWidth());
				// While the next row still fits, the bottom extent grows by delta; otherwise it
				// uses the larger of the entry height and half the remaining space.
				maxH = (top + maxStatic + gap < contentSize.getHeight())
						? (MathUtils.maxFloat(maxH, point2.getEntryY() + delta))
						: (MathUtils.maxFloat(maxH,
								point2.getEntryY() + MathUtils.maxFloat(point2.getEntryHeight(),
										(float) ((contentSize.getHeight() - top - gap - point2.getEntryHeight())
												/ 2.0F))));
			} else {
				point2.setClipped(true);
			}
			top += maxStatic + gap;
			point2.commitLayout();
		}
		return new FloatSize(maxW + getRightMargin(), maxH + getBottomMargin());
	}

	/**
	 * All entries sit in one row when their combined width is below the content width; otherwise
	 * layoutGrid takes over.
	 */
	private FloatSize layoutClustered(LegendEntryLayout[] points, float totalSize, SizeValue contentSize) {
		float sumStatic = 0.0F;
		float sumReturn = 0.0F;
		for (LegendEntryLayout point : points) {
			sumReturn += point.getEntryWidth();
			sumStatic = MathUtils.maxFloat(sumStatic, point.getEntryHeight());
		}
		// entries that do not fit in one row are laid out as a grid
		if (!(sumReturn < contentSize.getWidth())) {
			return layoutGrid(points, totalSize, contentSize);
		}
		float top = getTopMargin();
		float maxW = 0.0F;
		// single is 1 only for a group with exactly one series of a pie type; it changes the gap
		// formula, the start position and the right edge.
		int single = chartGroup.getAllSeries().size() == 1
				&& ChartTypes.isChartTypePie(((ChartSeries) chartGroup.getAllSeries().get_Item(0))
						.getSourceSeries().getType()) ? (1) : (0);
		float gap;
		float pos;
		if (single == 0) {
			// For example, totalSize 10, content width 300, total entry width 200 and 4 entries
			// give gap = max(1, min(7.5, 25)) = 7.5.
			gap = MathUtils.maxFloat(1.0F, MathUtils.minFloat(4.0F + totalSize * 0.35F,
					(contentSize.getWidth() - sumReturn) / (float) points.length));
			pos = gap;
		} else {
			gap = MathUtils.maxFloat(1.0F, MathUtils.minFloat(2.0F + totalSize * 0.4F,
					(contentSize.getWidth() - sumReturn) / (float) points.length));
			// In the pie case the same numbers give gap = min(6, 25) = 6 and a start at the left
			// margin plus 2.7.
			pos = getLeftMargin() + gap * 0.45F;
		}
		for (LegendEntryLayout point2 : points) {
			// Hidden entries are not positioned and do not advance pos, but they are still
			// committed.
			if (point2.isVisible()) {
				point2.setEntryX(pos);
				point2.setEntryY(top + (sumStatic - point2.getEntryHeight()) / 2.0F);
				pos += point2.getEntryWidth() + gap;
			}
			point2.commitLayout();
		}
		float end = pos - gap;
		float w;
		if (single == 0) {
			// end + gap equals pos, so the width keeps one trailing gap; the pie case adds the
			// right margin instead.
			w = end + gap;
		} else {
			w = end + getRightMargin();
		}
		float h = getTopMargin() + sumStatic + getBottomMargin();
		return new FloatSize(w, h);
	}

	private FloatSize layoutGrid(LegendEntryLayout[] points, float totalSize, SizeValue contentSize) {
		int rows = 0;
		int cols = 0;
		int[] rowsOut = { rows };
		int[] colsOut = { cols };
		// computeGrid returns the cell size and passes the row and column counts back through
		// one-element arrays.
		FloatSize cell = computeGrid(points, contentSize, rowsOut, colsOut).copy();
		int rowCount = rowsOut[0];
		int colCount = colsOut[0];
		// The horizontal gap is at least 5 or 3 + 0.2 of totalSize, whichever is larger, but never
		// more than the leftover width per column.
		float gapH = MathUtils.minFloat(MathUtils.maxFloat(5.0F, 3.0F + totalSize * 0.2F),
				(contentSize.getWidth() - cell.getWidth() * colCount) / colCount);
		float gapV = (float) (3.0F + totalSize * 0.2F);
		float top = getTopMargin();
		int k = 0;
		for (int r = 0; r < rowCount && k < points.length; r++) {
			float left = getLeftMargin();
			// Entries fill the grid row by row; each is resized to the cell and marked clipped
			// when its row starts below the content height.
			for (int c = 0; c < colCount && k < points.length; c++, k++) {
				LegendEntryLayout point = points[k];
				point.setEntryX(left);
				point.setEntryY(top + (cell.getHeight() - point.getEntryHeight()) / 2.0F);
				point.setEntryWidth(cell.getWidth());
				point.setEntryHeight(cell.getHeight());
				point.commitLayout();
				left += cell.getWidth() + gapH;
				point.setClipped(top > contentSize.getHeight());
			}
			top += cell.getHeight() + gapV;
		}
		// The right margin is added only for series-based entries in an inside-only legend.
		return new FloatSize(
				getLeftMargin() + cell.getWidth() * colCount + gapH * (colCount - 1)
						+ ((!varyColors && isInsideOnly()) ? (getRightMargin()) : (0.0F)),
				getTopMargin() + cell.getHeight() * rowCount + gapV * (rowCount - 1) + getBottomMargin());
	}

	private static void layoutBars(LegendEntryLayout[] points, SizeValue contentSize) {
		float sumW = 0.0F;
		float maxStatic = 0.0F;
		for (LegendEntryLayout point : points) {
			// Each entry adds one extra unit of width, so a row must leave that much slack per
			// entry to take the single-row path.
			sumW += point.getEntryWidth() + 1.0F;
			maxStatic = MathUtils.maxFloat(maxStatic, point.getEntryHeight());
		}
		if (sumW < contentSize.getWidth()) {
			// Spacing is shared by n + 1 gaps, with equal space at both ends; width 100 with two
			// entries of 29 gives sumW 60 and gap 40 / 3, about 13.33.
			float gap = (float) ((contentSize.getWidth() - sumW) / (points.length + 1));
			float pos = gap;
			for (int index = 0; index < points.length; index++) {
				LegendEntryLayout point2 = points[index];
				point2.setEntryX(pos);
				point2.setEntryY((float) ((contentSize.getHeight() - maxStatic) / 2.0F));
				// Edges are floored and ceiled, so a fractional overrun does not count as clipped.
				point2.setClipped(MathUtils.floor(pos + point2.getEntryWidth()) > MathUtils
						.ceiling(contentSize.getWidth()));
				pos += point2.getEntryWidth() + gap;
			}
			return;
		}
		int rows = 0;
		int cols = 0;
		int[] rowsOut = { rows };
		int[] colsOut = { cols };
		FloatSize cell = computeGrid(points, contentSize, rowsOut, colsOut).copy();
		int rowCount = rowsOut[0];
		int colCount = colsOut[0];
		int offsetRows = 0;
		// With more than one column, the grid is recomputed for the box shrunk by 4 in each
		// direction, and rows start 2 units in.
		if (colCount > 1) {
			rowsOut[0] = rowCount;
			colsOut[0] = colCount;
			computeGrid(points, new SizeValue(contentSize.getWidth() - 4.0F, contentSize.getHeight() - 4.0F),
					rowsOut, colsOut).copyTo(cell);
			rowCount = rowsOut[0];
			colCount = colsOut[0];
			offsetRows = 2;
		}
		// Columns split the width evenly. Rows are at least as tall as the cell, and perRow is how
		// many of them fit in the height, with a tolerance of 1E-5 and at least 1.
		double cellW = (double) (contentSize.getWidth() / colCount);
		double cellH = MathUtils.maxFloat(cell.getHeight(), contentSize.getHeight() / rowCount);
		int perRow = TypeUtils.castToInt(MathUtils.floor(contentSize.getHeight() / cellH + 1E-5), 14);
		if (perRow == 0) {
			perRow = 1;
		}
		// Rows are spaced evenly over the full height, starting 3.5 percent of a row step above
		// the top.
		double rowStep = contentSize.getHeight() / perRow;
		double y = -(double) (rowStep * 0.035F);
		int k = 0;
		for (int r = 0; r < rowCount && k < points.length; r++) {
			double x = offsetRows;
			for (int c = 0; c < colCount && k < points.length; c++, k++) {
				LegendEntryLayout point3 = points[k];
				// Each entry is centered within its column and row share and shifted 2 units
				// right; it is marked clipped when its row bottom passes the box height.
				point3.setEntryX((float) (x + (cellW - (double) cell.getWidth()) / 2.0 + 2.0));
				point3.setEntryY((float) (y + (rowStep - (double) cell.getHeight()) / 2.0));
				point3.setClipped(MathUtils.floor(y + rowStep) > MathUtils.ceiling(contentSize.getHeight()));
				x += cellW;
			}
			y += rowStep;
		}
	}

	/**
	 * The cell is as wide as the widest entry and 0.93 of the tallest. For example, width 250,
	 * widest entry 60 and 7 entries give 4 per row, then rows = ceil(1.75) = 2 and columns =
	 * ceil(3.5) = 4.
	 */
	private static FloatSize computeGrid(LegendEntryLayout[] points, SizeValue contentSize, int[] rowsOut,
			int[] colsOut) {
		float sumH = 0.0F;
		float sumW = 0.0F;
		for (LegendEntryLayout point : points) {
			sumH = MathUtils.maxFloat(sumH, point.getEntryWidth());
			sumW = MathUtils.maxFloat(sumW, point.getEntryHeight() * 0.93F);
		}
		int perRow = TypeUtils.castToInt(MathUtils.floor(contentSize.getWidth() / sumH), 14);
		rowsOut[0] = TypeUtils.castToInt(MathUtils.ceiling((float) points.length / perRow), 14);
		colsOut[0] = TypeUtils.castToInt(MathUtils.ceiling((float) points.length / rowsOut[0]), 14);
		return new FloatSize(sumH, sumW);
	}

	private SizeValue availableArea(SizeValue availableSize) {
		float w = availableSize.getWidth() - getLeftMargin() - getRightMargin();
		float h = availableSize.getHeight() - getTopMargin() - getBottomMargin();
		return new SizeValue(w, h);
	}

	private boolean isRotatedLabel(float totalSize) {
		// The threshold is strict: 90 itself is not rotated, and inside-only legends never are.
		return !isInsideOnly() && totalSize > 90.0F;
	}

	/**
	 * The legend's box as the layout placed it (without a manual layout of its own).
	 */
	private FloatRectangle getLayoutBox() {
		return new FloatRectangle(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * A manual box applies only when x, y, width and height are all set; any NaN leaves placement
	 * to arrange.
	 */
	private boolean hasValidBounds() {
		LegendFormat options = getChartOptions();
		float x = options.getX();
		float y = options.getY();
		float width = options.getWidth();
		float height = options.getHeight();
		return !FloatExtensions.isNaN(x) && !FloatExtensions.isNaN(y) && !FloatExtensions.isNaN(width)
				&& !FloatExtensions.isNaN(height);
	}

	private LegendFormat getChartOptions() {
		return (LegendFormat) chartGroup.getChart().getOptions();
	}

	private float getTopMargin() {
		return topMargin;
	}

	private float getBottomMargin() {
		return bottomMargin;
	}

	private float getRightMargin() {
		return rightMargin;
	}

	private float getLeftMargin() {
		return leftMargin;
	}

	/**
	 * Decides whether legend entries come from the data points of a single series. A pie always
	 * does, and a doughnut uses its own flag. Other types do so when the series is flagged, or,
	 * outside area and stock types, when any point has its own fill, line or a differing marker.
	 */
	static boolean isColorVariedSeries(Aliases series) {
		if (series.size() == 1) {
			ChartSeries3 first = series.getItem(0);
			int type = first.getType();
			if (ChartTypes.isChartTypePie(type)) {
				return true;
			}
			if (ChartTypes.isChartTypeDoughnut(type)) {
				return first.isColorVaried();
			}
			if (first.isColorVaried()) {
				return true;
			}
			if (!ChartTypes.isChartTypeArea(type) && !ChartTypes.isChartTypeStock(type)
					&& first.getPoints().size() > 0) {
				BulletInterface marker1 = first.getMarker();
				PartDefault fill1 = first.getFormat();
				Iterator iterator = first.getPoints().iterator();
				try {
					while (iterator.hasNext()) {
						ChartDataPoint point = (ChartDataPoint) iterator.next();
						if (hasDifferentFill(fill1, point.getFormat(), false)
								|| hasDifferentMarker(marker1, point.getMarker())) {
							return true;
						}
					}
				} finally {
					if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}
			return false;
		}
		// several series vary colors only if all are color-varied doughnuts or all are pies
		int doughnut = 1;
		boolean pie = true;
		Iterator iterator0 = series.iterator();
		try {
			do {
				if (!iterator0.hasNext()) {
					return true;
				}
				ChartSeries3 item = (ChartSeries3) iterator0.next();
				int type0 = item.getType();
				if (doughnut != 0) {
					doughnut &= ((ChartTypes.isChartTypeDoughnut(type0) && item.isColorVaried()) ? (1) : (0));
				}
				if (pie) {
					pie &= ChartTypes.isChartTypePie(type0);
				}
			} while (doughnut != 0 || pie);
			return false;
		} finally {
			if (TypeUtils.isInstanceOf(iterator0, Disposable.class)) {
				((Disposable) iterator0).dispose();
			}
		}
	}

	/**
	 * Identical or null markers never differ. A point size of 0 or symbol -1 means the point does
	 * not override that property.
	 */
	private static boolean hasDifferentMarker(BulletInterface marker1, BulletInterface marker2) {
		if (marker1 != marker2 && marker1 != null && marker2 != null) {
			if (marker1.getSize() != marker2.getSize() && marker2.getSize() != 0) {
				return true;
			}
			if (marker1.getSymbol() != marker2.getSymbol() && marker2.getSymbol() != -1) {
				return true;
			}
			if (hasDifferentFill(marker1.getFormat(), marker2.getFormat(), true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Without line-style comparison, the point counts as different whenever it sets its own fill
	 * type or defines a line, whatever the series format holds.
	 */
	private static boolean hasDifferentFill(PartDefault fill1, PartDefault fill2, boolean compareLineStyles) {
		if (fill1 != fill2 && fill1 != null && fill2 != null) {
			if (compareLineStyles) {
				if (hasDifferentFillStyle(fill1.getFill(), fill2.getFill())) {
					return true;
				}
				if (hasDifferentLineStyle(fill1.getLine(), fill2.getLine())) {
					return true;
				}
			} else {
				if (fill2.getFill().getFillType() != -1) {
					return true;
				}
				if (!fill2.getLine().isFormatNotDefined()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A point fill type of -1 means not set and never differs. Equal types compare their solid
	 * color, gradient, pattern or image reference; any other type counts as equal.
	 */
	private static boolean hasDifferentFillStyle(ILineFormat k, ILineFormat k1) {
		if (k1.getFillType() != -1) {
			if (k.getFillType() != k1.getFillType()) {
				return true;
			}
			switch (k1.getFillType()) {
			case 1:
				return hasDifferentColor(k.getSolidFillColor(), k1.getSolidFillColor());
			case 2:
				return hasDifferentGradient(k.getGradientFormat(), k1.getGradientFormat());
			case 3:
				return hasDifferentPattern(k.getPatternFormat(), k1.getPatternFormat());
			case 4:
				return k.getImageFill().getImage() != k1.getImageFill().getImage();
			}
		}
		return false;
	}

	/**
	 * An undefined point line never differs. Otherwise every line and arrowhead property must
	 * match before the fill of the line is compared by type.
	 */
	private static boolean hasDifferentLineStyle(ArrowLineFormat z, ArrowLineFormat z1) {
		if (!z1.isFormatNotDefined()) {
			if (z.getAlignment() != z1.getAlignment() || z.getBeginArrowheadLength() != z1.getBeginArrowheadLength()
					|| z.getBeginArrowheadStyle() != z1.getBeginArrowheadStyle()
					|| z.getBeginArrowheadWidth() != z1.getBeginArrowheadWidth()
					|| z.getCapStyle() != z1.getCapStyle() || z.getDashStyle() != z1.getDashStyle()
					|| z.getEndArrowheadLength() != z1.getEndArrowheadLength()
					|| z.getEndArrowheadStyle() != z1.getEndArrowheadStyle()
					|| z.getEndArrowheadWidth() != z1.getEndArrowheadWidth()
					|| z.getJoinStyle() != z1.getJoinStyle()
					|| !CoreUtils.floatEquals(z.getMiterLimit(), z1.getMiterLimit()) || z.getStyle() != z1.getStyle()
					|| z.getFillFormat().getFillType() != z1.getFillFormat().getFillType()) {
				return true;
			}
			switch (z.getFillFormat().getFillType()) {
			case 1:
				return hasDifferentColor(z.getFillFormat().getSolidFillColor(), z1.getFillFormat().getSolidFillColor());
			case 2:
				return hasDifferentGradient(z.getFillFormat().getGradientFormat(),
						z1.getFillFormat().getGradientFormat());
			case 3:
				return hasDifferentPattern(z.getFillFormat().getPatternFormat(), z1.getFillFormat().getPatternFormat());
			}
		}
		return false;
	}

	private static boolean hasDifferentGradient(GradientFormatSource fm1, GradientFormatSource fm2) {
		// Stop counts are compared first, so the loop below can read the same index from both
		// lists.
		if (fm1.getGradientDirection() != fm2.getGradientDirection()
				|| fm1.getGradientShape() != fm2.getGradientShape()
				|| fm1.getLinearGradientAngle() != fm2.getLinearGradientAngle()
				|| fm1.getLinearGradientScaled() != fm2.getLinearGradientScaled()
				|| fm1.getTileFlip() != fm2.getTileFlip()
				|| fm1.getGradientStops().size() != fm2.getGradientStops().size()) {
			return true;
		}
		for (int i = 0; i < fm1.getGradientStops().size(); i++) {
			GradientStopEntry stop1 = fm1.getGradientStops().getStop(i);
			GradientStopEntry stop2 = fm2.getGradientStops().getStop(i);
			if (!CoreUtils.floatEquals(stop1.getPosition(), stop2.getPosition())
					|| hasDifferentColor(stop1.getColor(), stop2.getColor())) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasDifferentPattern(PatternFormat r, PatternFormat r1) {
		return r.getPatternStyle() != r1.getPatternStyle() || hasDifferentColor(r.getForeColor(), r1.getForeColor())
				|| hasDifferentColor(r.getBackColor(), r1.getBackColor());
	}

	private static boolean hasDifferentColor(IColorFormat m1, IColorFormat m2) {
		// Distinct formats with different color types differ; otherwise the resolved ARGB values
		// decide, even for the same object.
		return ((m1 != m2 && m1.getColorType() != m2.getColorType())
				|| ((ColorFormat) m1).getResolvedColor().toArgb() != ((ColorFormat) m2).getResolvedColor().toArgb());
	}
}
