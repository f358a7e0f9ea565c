/*
 * Keeps one category's cells by grouping level, where level 0 is the category's own cell.
 * setGroupingItem first pads the list with null entries up to the requested level. It then stores
 * the given cell, or writes a plain value into the level-0 cell's worksheet and stores the
 * resulting cell. getGroupingItem returns null for any level past the list's end.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public class CategoryGrouping implements ListLevel {
	/**
	 * Index is the grouping level; entries may be null where a level was padded but never set.
	 */
	private ResizableList<CellBase2> levels;

	/// <param name="level">The level.</param>
	/// <returns></returns>
	@Override
	public final CellBase2 getGroupingItem(final int level) {
		if (level < 0) {
			throw new ArgumentOutOfRangeException("level must be >= 0");
		}

		if (level >= this.levels.size()) {
			return null;
		}

		if (this.levels.get_Item(level) != null) {
			return this.levels.get_Item(level);
		} else {
			return null;
		}
	}

	@Override
	public final void setGroupingItem(final int level, final Object value) {
		final ChartDataCell zeroLevelCell = ((ChartDataCell) this.levels.get_Item(0));

		if (level < 0) {
			throw new ArgumentOutOfRangeException("level must be >= 0");
		}

		if (level == 0 && !TypeUtils.isInstanceOf((value), ChartDataCell.class) && zeroLevelCell == null) {
			throw new ArgumentException("Undefined workbook cell for category of level 0.");
		}

		// A level-0 cell in column 2 allows levels 0 to 2; level 3 gives 2 - 3 < 0 and throws.
		if ((zeroLevelCell != null) && (zeroLevelCell.getColumn() - level < 0)) {
			throw new ArgumentException(StringHelper.concat("Cell for category of level 0 has Name \"",
					zeroLevelCell.getFormula(), "\". ", "It's zero-based column number is ",
					IntHelper2.toString(zeroLevelCell.getColumn()), ". ", "So max level for this category is ",
					IntHelper2.toString(zeroLevelCell.getColumn()), "."));
		}

		// With size 1 and level 3, this adds indices 1, 2 and 3, so set_Item below stays in range.
		for (int i = this.levels.size(); i <= level; i++) {
			this.levels.addItem(null);
		}

		final ChartDataCell cell = TypeUtils.tryCast((value), ChartDataCell.class);
		if (cell != null) {
			this.levels.set_Item(level, cell);
		} else {
			final ChartWorkbook workbook = ((Worksheet) zeroLevelCell.getWorksheet()).getWorkbook();
			// The value goes in the same row, level columns left of level 0: column 4 at level 1
			// gives column 3.
			this.levels.set_Item(level, workbook.setCell((zeroLevelCell.getWorksheet().getIndex()),
					zeroLevelCell.getRow(), zeroLevelCell.getColumn() - level, value));
		}
	}

	/// <summary>
	/// Gets the maximum level.
	/// 
	/// </summary>
	/// <returns></returns>
	final int getMaxLevel() {
		// Counts padded null levels too, so setting only level 3 reports 3.
		return this.levels.size() - 1;
	}

	/// <summary>
	/// Creates a grouping with an empty level 0.
	/// </summary>
	CategoryGrouping() {
		this.levels = new ResizableList<CellBase2>();
		// Seeds level 0, so get_Item(0) in setGroupingItem never runs past the end.
		levels.addItem(null);
	}
}
