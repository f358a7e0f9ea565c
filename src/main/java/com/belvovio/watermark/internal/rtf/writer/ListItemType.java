package com.belvovio.watermark.internal.rtf.writer;

/**
 * The kind of a list item found in plain text: a bullet character, or a number style (the
 * NumberStyle values of MS-DOC's nfc: 0 arabic, 1 upper roman, 2 lower roman, 3 upper letter,
 * 4 lower letter; 23 bullet) with the character that closes the number.
 */
final class ListItemType
{
	private final int numberStyle;
	private final char delimiter;

	ListItemType(int numberStyle, char delimiter)
	{
		this.numberStyle = numberStyle;
		this.delimiter = delimiter;
	}

	final boolean isNumbered()
	{
		return numberStyle != 23;
	}

	final int getNumberStyle()
	{
		return numberStyle;
	}

	/**
	 * The level text of a list level: the bullet, or the level's number placeholder (the
	 * character of the zero-based level) followed by the delimiter.
	 */
	final String getNumberFormat(int level)
	{
		return isNumbered() ? new String(new char[]{(char) level, delimiter}) : String.valueOf(delimiter);
	}

	/**
	 * Items of the same kind continue each other at the same indent.
	 */
	final boolean continuesAtSameIndent()
	{
		return true;
	}

	/**
	 * Numbered items also continue the item at the nearest indent.
	 */
	final boolean continuesAtNearestIndent()
	{
		return isNumbered();
	}

	final boolean matches(ListItemType other)
	{
		return other != null && numberStyle == other.numberStyle && delimiter == other.delimiter;
	}
}
