package com.belvovio.watermark.internal.rtf.writer;

/**
 * One paragraph of parsed text, with its indent, list item and page-break flag.
 */
final class ParagraphItem
{
	private StringBuilder textBuffer;
	private int indent;
	private ListItemInfo listItem;
	private boolean pageBreak;
	private int wordCount = 0;

	/**
	 * Initializes a new instance of the {@link ParagraphItem} class.
	 */
	ParagraphItem()
	{
		textBuffer = new StringBuilder();
	}

	/**
	 * Returns indent.
	 */
	final int getIndent()
	{
		return indent;
	}

	/**
	 * Sets indent.
	 */
	final void setIndent(int value)
	{
		indent = value;
	}

	/**
	 * Returns list item.
	 */
	final ListItemInfo getListItem()
	{
		return listItem;
	}

	/**
	 * Sets list item.
	 */
	final void setListItem(ListItemInfo value)
	{
		listItem = value;
	}

	/**
	 * Returns page break indictaor.
	 */
	final boolean isPageBreak()
	{
		return pageBreak;
	}

	/**
	 * Sets page break indictaor.
	 */
	final void setPageBreak(boolean value)
	{
		pageBreak = value;
	}

	/**
	 * Returns text of item.
	 */
	final String getText()
	{
		return textBuffer.toString();
	}

	/**
	 * Appends text to the end of item.
	 */
	final void appendText(String text)
	{
		// Appended pieces are joined by a single space, with none before the first; for example,
		// "a" then "b" gives "a b".
		if (textBuffer.length() != 0)
		{
			com.belvovio.watermark.internal.util.ColorUtils.append(textBuffer, " ");
		}

		com.belvovio.watermark.internal.util.ColorUtils.append(textBuffer, text);

		wordCount++;
	}
}
