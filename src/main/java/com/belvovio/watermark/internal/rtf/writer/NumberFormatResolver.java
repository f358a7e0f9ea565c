package com.belvovio.watermark.internal.rtf.writer;

/**
 * The number text of a list level (the placeholder characters 0 to 8 standing for the numbers of
 * the levels, MS-DOC LVL xst): the level's own number and a dot, or where the item's content
 * numbers it by a counter the list names (counter-reset) the numbers of every level from the
 * outermost, each with its dot (CSS 2.1, 12.4, as nested counters show them).
 */
final class NumberFormatResolver
{
	private NumberFormatResolver()
	{
	}

	static String resolve(StringListValue content, ListStack levels)
	{
		ListLevel2 current = levels.peek();
		int level = current == null ? 0 : current.getLevelIndex();
		boolean allLevels = content != null && current != null && current.hasNumberText();
		StringBuilder text = new StringBuilder();
		if (allLevels)
		{
			for (int i = 0; i <= level; i++)
			{
				text.append((char) i).append('.');
			}
		}
		else
		{
			text.append((char) level).append('.');
		}
		return text.toString();
	}
}
