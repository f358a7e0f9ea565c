package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line of a plain-text document as the line parser classifies it: 0 normal text, 1 a list item,
 * 2 the end of the text, 3 an empty line, 4 a line rule; with its text, indent, list item and
 * page-break mark.
 */
final class TextLine
{
	private final String text;
	private final int indent;
	private final int kind;
	private ListItemInfo listItem;
	private boolean pageBreak;

	TextLine(int kind)
	{
		this("", 0, kind);
	}

	TextLine(String text, int indent, int kind)
	{
		this.text = text;
		this.indent = indent;
		this.kind = kind;
	}

	final int getKind()
	{
		return kind;
	}

	final String getText()
	{
		return text;
	}

	final int getIndent()
	{
		return indent;
	}

	final ListItemInfo getListItem()
	{
		return listItem;
	}

	final void setListItem(ListItemInfo value)
	{
		listItem = value;
	}

	final boolean isPageBreak()
	{
		return pageBreak;
	}

	final void setPageBreak(boolean value)
	{
		pageBreak = value;
	}
}
