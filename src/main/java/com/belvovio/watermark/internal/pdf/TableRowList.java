package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Represents list of table rows
 */
public final class TableRowList implements Iterable
{
	/**
	 * Row order is table order, and indexOfRow results depend on it.
	 */
	private GenericList<TableRow> rows = new GenericList<TableRow>();

	public void addRow(TableRow tableRow)
	{
		this.rows.addItem(tableRow);
	}

	public int indexOfRow(TableRow tableRow)
	{
        return rows.indexOf(tableRow);
	}

	/** The same as indexOfRow. */
	public int indexOf(TableRow tableRow)
	{
		return indexOfRow(tableRow);
	}

	/** The same as getRow. */
	public TableRow get(int index)
	{
		return getRow(index);
	}

	public void removeAt(int index)
	{
		this.rows.removeAt(index);
	}

	public void removeRange(int index, int count)
	{
		this.rows.removeRange(index, count);
	}

	/** The rows in order. */
	public Iterator enumerator()
	{
		return this.rows.iterator();
	}

	/**
	 * Gets the size of collection.
	 *
	 * @return The size of collection.
	 */
	public int getCount()
	{
		return rows.size();
	}

	/**
	 * Gets an object by <param>index</param> at the certain position of the collection.
	 *
	 * @param index The zero-based index of the element.
	 * @return An object by <param>index</param> at the certain position of the collection.
	 */
	public TableRow getRow(int index)
	{
        return rows.get_Item(index);
	}

	public void setRow(int index, TableRow value)
	{
		this.rows.set_Item(index, value);
	}

	/**
	 * Iteration uses the enumerator, which TableRow code walks by casting this list to
	 * Iterable<TableRow>.
	 */
	@Override
	public Iterator iterator()
	{
		return this.enumerator();
	}
}
