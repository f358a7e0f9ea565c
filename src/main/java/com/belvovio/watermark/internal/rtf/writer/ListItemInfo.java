package com.belvovio.watermark.internal.rtf.writer;

/**
 * A list item found at the start of a plain-text paragraph: its marker text, list type and number,
 * its indent, the paragraph of the list item just before it in the same list, and the paragraph
 * of the item it continues.
 */
final class ListItemInfo
{
	private int indent;

	private String text = "";

	private ListItemType listType;

	private int number;

	private ParagraphItem continuedItem;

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

	ListItemInfo()
	{
	}

	ListItemInfo(String text, ListItemType listType, int number)
	{
		this.text = text;
		this.listType = listType;
		this.number = number;
	}

	final String getText()
	{
		return text;
	}

	final ListItemType getListType()
	{
		return listType;
	}

	final ParagraphItem getContinuedItem()
	{
		return continuedItem;
	}

	final void setContinuedItem(ParagraphItem value)
	{
		continuedItem = value;
	}

	/**
	 * Whether the item is the next of the other: of the same type, and numbered one more (or, for
	 * bullets, of the same bullet).
	 */
	final boolean isContinuationOf(ListItemInfo other)
	{
		return other != null && matchesListType(other) && (!listType.isNumbered() || number == other.number + 1);
	}

	final boolean matchesListType(ListItemInfo other)
	{
		return other != null && listType != null && listType.matches(other.listType);
	}

	/**
	 * Bullets start a list, and numbers do at 1 (or a, or i).
	 */
	final boolean canStartList()
	{
		return listType != null && (!listType.isNumbered() || number == 1);
	}

	/**
	 * The zero-based list level: one level for each item that this one continues at a smaller
	 * indent.
	 */
	final int getListLevelNumber()
	{
		int level = 0;
		for (ParagraphItem item = continuedItem; item != null && item.getListItem() != null; item = item.getListItem().getContinuedItem())
		{
			if (item.getListItem().getIndent() < indent)
			{
				++level;
			}
		}
		return Math.min(level, 8);
	}
}
