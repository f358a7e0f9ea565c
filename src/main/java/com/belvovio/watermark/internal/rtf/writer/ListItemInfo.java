package com.belvovio.watermark.internal.rtf.writer;

/**
 * A list item found at the start of a plain-text paragraph: its indent and the paragraph of the
 * list item it continues.
 */
final class ListItemInfo
{
	private int indent;

	private ParagraphItem previousItem;

	final int getIndent()
	{
		return indent;
	}

	final void setIndent(int value)
	{
		indent = value;
	}

	final ParagraphItem getPreviousItem()
	{
		return previousItem;
	}

	final void setPreviousItem(ParagraphItem value)
	{
		previousItem = value;
	}
}
