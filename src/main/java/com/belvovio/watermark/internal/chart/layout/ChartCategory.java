package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * A category holds either a cell, kept as grouping level 0, or a literal. The owning collection's
 * UseCells flag decides which, and the accessors of the other mode throw
 * InvalidOperationException.
 */
public class ChartCategory implements CellCollection, CategoryGroup {
	private Object cachedValue;
	/// <summary>
	/// Represents grouping levels for current category.
	/// 
	/// </summary>
	private CategoryGrouping grouping;

	private Object literal;

	private ChartCategoryCollection collection;

	/// <summary>
	/// Gets a value indicating whether [use cell].
	/// 
	/// </summary>
	/// <value><c>true</c> if [use cell]; otherwise, <c>false</c>.</value>
	public boolean getUseCell() {
		// The flag is read from the collection on every call, so changing UseCells switches which
		// accessors are allowed for existing categories.
		return collection.getUseCells();
	}

	@Override
	public CellBase2 getCell() {
		if (!(this).getUseCell()) {
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}

		return grouping.getGroupingItem(0);
	}

	public void setCell(final CellBase2 value) {
		if (!(this).getUseCell()) {
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}

		grouping.setGroupingItem(0, value);
	}

	public Object getAsLiteral() {
		if ((this).getUseCell()) {
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}

		return this.literal;
	}

	public void setAsLiteral(final Object value) {
		if ((this).getUseCell()) {
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}

		this.literal = value;
	}

	/// <summary>
	/// Gets the cell value or the literal value, depending on <c>UseCell</c>.
	/// </summary>
	@Override
	public Object getValue() {
		if ((this).getUseCell()) {
			return getCell().getValue();
		} else {
			return getAsLiteral();
		}
	}

	/// <summary>
	/// Represents grouping levels for current category.
	/// 
	/// </summary>
	/// <value>The grouping.</value>
	@Override
	public ListLevel getGrouping() {
		// In literal mode there are no grouping levels, so callers must handle null.
		if (!(this).getUseCell()) {
			return null;
		}

		return (ListLevel) grouping;
	}

	/// <summary>
	/// Gets the cached value.
	/// 
	/// </summary>
	/// <value>The cached value.</value>
	final Object getCachedValue() {
		return cachedValue;
	}

	final void setCachedValue(final Object value) {
		cachedValue = value;
	}

	@Override
	public void remove() {
		// A second remove throws, because the first one clears the back-reference.
		if (collection == null) {
			throw new PresentationStateException("Category is already removed from chart.");
		}

		// This takes the same lock as the collection's sync root, which is the collection object
		// itself.
		synchronized (collection.getSyncRoot()) {
			collection.removeCategory(this);
			collection = null;
		}
	}

	/// <param name="collection">The collection.</param>
	ChartCategory(final ChartCategoryCollection collection) {
		this.collection = collection;
		grouping = new CategoryGrouping();
	}

	/// <summary>
	/// Gets the chart collection.
	/// 
	/// </summary>
	/// <value>The chart collection.</value>
	@Override
	public CellCollection getChartCollection() {
		return (CellCollection) collection;
	}
}
