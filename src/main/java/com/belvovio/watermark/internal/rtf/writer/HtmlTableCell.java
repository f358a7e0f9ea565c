package com.belvovio.watermark.internal.rtf.writer;

/**
 * A slot of an HTML table's grid as a cell of the document's table: the td or th that begins
 * there with its spans (a cell spanning columns or rows begins a merge, 1), or a slot that a
 * spanned cell covers (2 for the merge it continues, the covering cell its continuation across a
 * row or its fallback down a column), or an empty slot. The content made for it is kept, so the
 * slots it covers can take its borders.
 */
final class HtmlTableCell
{
	private final HtmlElement element;
	private int colSpan = 1;
	private int rowSpan = 1;
	private int horizontalMerge;
	private int verticalMerge;
	private HtmlTableCell continuation;
	private HtmlTableCell fallback;
	private CellContent content;

	HtmlTableCell()
	{
		this(null);
	}

	HtmlTableCell(HtmlElement element)
	{
		this.element = element;
	}

	HtmlElement getElement()
	{
		return element;
	}

	int getColSpan()
	{
		return colSpan;
	}

	void setColSpan(int value)
	{
		colSpan = value;
	}

	int getRowSpan()
	{
		return rowSpan;
	}

	void setRowSpan(int value)
	{
		rowSpan = value;
	}

	int getHorizontalMerge()
	{
		return horizontalMerge;
	}

	void setHorizontalMerge(int value)
	{
		horizontalMerge = value;
	}

	int getVerticalMerge()
	{
		return verticalMerge;
	}

	void setVerticalMerge(int value)
	{
		verticalMerge = value;
	}

	/** The cell that covers this slot from the left in the same row; null where none does. */
	HtmlTableCell getContinuation()
	{
		return continuation;
	}

	void setContinuation(HtmlTableCell value)
	{
		continuation = value;
	}

	/** The cell that covers this slot from a row above; null where none does. */
	HtmlTableCell getFallback()
	{
		return fallback;
	}

	void setFallback(HtmlTableCell value)
	{
		fallback = value;
	}

	/** The document cell made for the slot; null before it is written. */
	CellContent getContent()
	{
		return content;
	}

	/** Makes the document cell the slot's: its merges, as the grid gives them. */
	void applyTo(CellContent cell)
	{
		content = cell;
		cell.getCellFormat().set(3030, horizontalMerge);
		cell.getCellFormat().set(3040, verticalMerge);
	}

	/** Takes the spans of the other slot, and it as the continuation of this one. */
	void copyFrom(HtmlTableCell other)
	{
		colSpan = other.colSpan;
		rowSpan = other.rowSpan;
		continuation = other;
	}
}
