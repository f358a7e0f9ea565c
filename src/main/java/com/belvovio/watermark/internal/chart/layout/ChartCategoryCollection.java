package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/// <summary>
/// Represents the collection of chart categories.
/// 
/// </summary>
public class ChartCategoryCollection implements CellCollection, CategoryList {
	/**
	 * This collection keeps a list of categories in insertion order, plus an index from cell
	 * formula to category that is used only in cell mode.
	 */
	private boolean useCells;
	private final ParentedList<CategoryGroup> categoryList;
	private final GenericDictionary<String, ChartCategory> categoryIndex;
	private final FormulaCache formulaCache;
	private final ChartData chart;

	/// <param name="chart">The chart.</param>
	ChartCategoryCollection(final ChartData chart) {
		this.chart = chart;
		this.useCells = true;
		this.categoryList = new ParentedList<CategoryGroup>(chart);
		this.categoryIndex = new GenericDictionary<String, ChartCategory>();
		this.formulaCache = new FormulaCache();
	}

	/// <param name="index">The index.</param>
	/// <returns></returns>
	@Override
	public final CategoryGroup getCategory(final int index) {
		return this.categoryList.get_Item(index);
	}

	/// <summary>
	/// Specifies flag which can be <c>false</c> to use pure data or <c>true</c> to
	/// use cell references.
	/// 
	/// </summary>
	/// <value><c>false</c> to use pure data or <c>true</c> to use cell references.</value>
	@Override
	public final boolean getUseCells() {
		return this.useCells;
	}

	@Override
	public final void setUseCells(final boolean value) {
		this.useCells = value;
	}

	/// <summary>
	/// Gets the grouping level count.
	/// 
	/// </summary>
	/// <value>The grouping level count.</value>
	@Override
	public final int getGroupingLevelCount() {
		// The count is the highest grouping level plus one. Literal categories count as level 0,
		// and an empty collection still reports 1. For example, max levels 0 and 2 give 3.
		int maxLevelNumber = 0;

		final Iterator i = this.categoryList.getItemEnumerator();
		try {
			while (i.hasNext()) {
				ChartCategory category = (ChartCategory) i.next();
				int categoryLevelNumber = (category.getGrouping() != null)
						? ((CategoryGrouping) category.getGrouping()).getMaxLevel()
						: 0;

				if (maxLevelNumber < categoryLevelNumber) {
					maxLevelNumber = categoryLevelNumber;
				}
			}
		} finally {
			if (TypeUtils.canCast(i, Disposable.class))
				((Disposable) i).dispose();
		}

		return maxLevelNumber + 1;
	}

	/// <summary>
	/// Adds the category.
	/// 
	/// </summary>
	/// <param name="baseCell">The base cell.</param>
	/// <returns></returns>
	@Override
	public final CategoryGroup addCategory(final CellBase2 baseCell) {
		if (this.useCells) {
			ChartCategory result;
			final String cellName = ((ChartDataCell) baseCell).getFormula();
			// Adding a cell whose formula is already indexed reuses that category and rebinds its
			// cell, so the same cell added twice yields one list entry.
			if (this.categoryIndex.containsKey(cellName)) {
				result = this.categoryIndex.get_Item(cellName);
			} else {
				result = new ChartCategory((ChartCategoryCollection) this);
				this.categoryList.addItem(result);
				this.indexCategory(result);
			}

			result.setCell(baseCell);
			return result;
		}

		// In literal mode, categories can only be added through addLiteral.
		throw new InvalidOperationException("For using worksheet set UseCells property to true.");
	}

	/// <param name="value">The value.</param>
	/// <returns></returns>
	@Override
	public final CategoryGroup addLiteral(final Object value) {
		// In cell mode the literal is written into an automatic data cell of the workbook and
		// indexed by that cell's formula. In literal mode it is stored on the category.
		final ChartCategory result = new ChartCategory((ChartCategoryCollection) this);
		if (this.useCells) {
			final ChartDataCell cell = ((ChartWorkbook) chart.getContext()).getAutoDataCell();
			cell.setValue(value);
			result.setCell(cell);
			this.indexCategory(result);
		} else {
			result.setAsLiteral(value);
		}

		this.categoryList.addItem(result);

		return (CategoryGroup) result;
	}

	/// <summary>
	/// Clears this instance.
	/// 
	/// </summary>
	@Override
	public final void clear() {
		synchronized (this.categoryList) {
			// The loop runs over an array snapshot, because category.remove() takes the category
			// out of categoryList while it is being walked.
			for (CategoryGroup category : (CategoryGroup[]) this.categoryList.toArray(new CategoryGroup[0])) {
				this.unindexCategory(category);
				category.remove();
			}
		}
	}

	/// <returns></returns>
	@Override
	public final IEnumerable<CategoryGroup> getEnumerator() {
		return this.categoryList.getItemEnumerator();
	}

	@Override
	public final int size() {
		return this.categoryList.size();
	}

	/// <summary>
	/// Copies to.
	/// 
	/// </summary>
	/// <param name="array">The array.</param>
	/// <param name="index">The index.</param>
	@Override
	public final void copyTo(final ArrayUtil array, final int index) {
		this.categoryList.copyTo(array, index);
	}

	/// <summary>
	/// Gets the sync root.
	/// 
	/// </summary>
	/// <value>The sync root.</value>
	@Override
	public final Object getSyncRoot() {
		// ChartCategory.remove synchronizes on this object.
		return this;
	}

	/// <summary>
	/// Gets the formula cache.
	/// 
	/// </summary>
	/// <value>The formula cache.</value>
	final FormulaCache getFormulaCache() {
		return this.formulaCache;
	}

	/// <summary>
	/// Removes the category.
	/// 
	/// </summary>
	/// <param name="category">The category.</param>
	final void removeCategory(final ChartCategory category) {
		// The index entry goes first. The method throws ArgumentException when the category is not
		// in the list.
		this.unindexCategory((CategoryGroup) category);
		if (!this.categoryList.removeItem((CategoryGroup) category)) {
			throw new ArgumentException("The value parameter was not found in the collection.");
		}
	}

	/// <summary>
	/// Gets the address of the cells used by the categories and their grouping levels.
	/// </summary>
	/// <returns></returns>
	final String getRangeAddress() {
		// Level 0 cells of all categories are added first, then the cells of each deeper level in
		// turn.
		final CellRange result = (CellRange) chart.getContext().createRange("", true);
		final Iterator i = this.categoryList.getItemEnumerator();
		try {
			while (i.hasNext()) {
				result.addCell(((CategoryGroup) i.next()).getCell());
			}
		} finally {
			if (TypeUtils.canCast(i, Disposable.class))
				((Disposable) i).dispose();
		}

		// A single level gives the plain cells address. Any deeper level switches the result to
		// the absolute address.
		if (this.getGroupingLevelCount() == 1) {
			return result.getCellsAddress();
		}

		for (int levelIndex = 1; levelIndex < this.getGroupingLevelCount(); levelIndex++) {
			final Iterator j = this.categoryList.getItemEnumerator();
			try {
				while (j.hasNext()) {
					CategoryGroup iCat = (CategoryGroup) j.next();
					// Categories without an item at this level are skipped, because levels can be
					// padded with null.
					if (iCat.getGrouping().getGroupingItem(levelIndex) != null) {
						result.addCell(iCat.getGrouping().getGroupingItem(levelIndex));
					}
				}
			} finally {
				if (TypeUtils.canCast(j, Disposable.class))
					((Disposable) j).dispose();
			}
		}

		return result.getAbsoluteAddress();
	}

	/// <summary>
	/// Unindexes the category.
	/// 
	/// </summary>
	/// <param name="category">The category.</param>
	private void unindexCategory(final CategoryGroup category) {
		// The key is the cell's formula, the same key indexCategory used.
		if (this.useCells && category.getCell() != null) {
			final String cellName = ((ChartDataCell) category.getCell()).getFormula();
			categoryIndex.removeItemByKey(cellName);
		}
	}

	/// <summary>
	/// Indexes the category by its cell name.
	/// </summary>
	/// <param name="category">The category.</param>
	private void indexCategory(final CategoryGroup category) {
		if (this.useCells && category.getCell() != null) {
			final String cellName = ((ChartDataCell) category.getCell()).getFormula();
			// When two categories share a formula, the first one keeps the index entry.
			if (!this.categoryIndex.containsKey(cellName)) {
				this.categoryIndex.addItem(cellName, (ChartCategory) category);
			}
		}
	}

	/**
	 * The part holding this one, as getChartCollection gives it.
	 */
	@Override
	public CellCollection getParent() {
		return getChartCollection();
	}

	@Override
	public final CellCollection getChartCollection() {
		return this.chart;
	}

	@Override
	public Collection2 getCategoryItems() {
		return getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getEnumerator();
	}
}
