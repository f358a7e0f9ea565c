package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * Where the element being imported stands among lists: the list items (display list-item) it is
 * in. The numbering, indents and label formatting of a list item are set by the list builder when
 * it builds the item's paragraph; the state hands the paragraph, its runs and its tables nothing
 * of its own.
 */
final class ListState
{
	private final ArrayList<ElementInfo> items = new ArrayList<ElementInfo>();
	private final ArrayList<Boolean> pushed = new ArrayList<Boolean>();

	void enterElement(ElementInfo entry)
	{
		boolean item = entry != null && entry.displayType == 3;
		if (item)
		{
			items.add(entry);
		}
		pushed.add(Boolean.valueOf(item));
	}

	void exitElement()
	{
		if (!pushed.isEmpty() && pushed.remove(pushed.size() - 1).booleanValue())
		{
			items.remove(items.size() - 1);
		}
	}

	/** Whether the element is in a list item. */
	boolean isInsideList()
	{
		return !items.isEmpty();
	}

	/** How deep in list items the element is: 0 outside any. */
	int getLevel()
	{
		return items.size();
	}

	void applyToParagraph(ParaShapeInfo format)
	{
	}

	void applyToCharacter(FontFormat format)
	{
	}

	void applyToTable(RowCollection3 table)
	{
	}
}
