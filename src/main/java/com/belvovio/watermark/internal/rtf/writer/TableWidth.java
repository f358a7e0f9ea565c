package com.belvovio.watermark.internal.rtf.writer;

/**
 * A preferred width of a table, row or cell: its unit type (MS-DOC Fts: 0 none, 1 auto,
 * 2 fiftieths of a percent, 3 twips) and its value.
 */
final class TableWidth
{
	static final TableWidth DEFAULT = new TableWidth(0, 0);
	/** No width (Fts 0, ftsNil). */
	static final TableWidth EMPTY = DEFAULT;

	private final int type;
	private final int value;

	private TableWidth(int type, int value)
	{
		this.type = type;
		this.value = value;
	}

	static TableWidth of(int type, int value)
	{
		return new TableWidth(type, value);
	}

	/**
	 * A width of the unit type with no value.
	 */
	static TableWidth fromType(int type)
	{
		return new TableWidth(type, 0);
	}

	/**
	 * A width in twips (Fts 3, ftsDxa).
	 */
	static TableWidth fromAbsolute(int twips)
	{
		return new TableWidth(3, twips);
	}

	final int getType()
	{
		return type;
	}

	final int getValue()
	{
		return value;
	}

	/** The width's number, in the unit its type gives (see getValue). */
	final int getWidthValue()
	{
		return value;
	}

	final boolean isAuto()
	{
		return type == 1;
	}

	/**
	 * Whether the width is in fiftieths of a percent (Fts 2).
	 */
	final boolean isPercent()
	{
		return type == 2;
	}

	/**
	 * Whether the width is an absolute one in twips (Fts 3).
	 */
	final boolean isFixed()
	{
		return type == 3;
	}

	/**
	 * The width in twips of an absolute width; 0 for any other kind.
	 */
	final int getFixedValue()
	{
		return type == 3 ? value : 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof TableWidth && ((TableWidth) obj).type == type && ((TableWidth) obj).value == value;
	}

	@Override
	public int hashCode()
	{
		return type * 31 + value;
	}

	/** Whether a width is given (a type other than none). */
	final boolean isSet()
	{
		return type != 0;
	}

	/** Whether the width is an absolute one (Fts 3, twips). */
	final boolean isPoints()
	{
		return type == 3;
	}

	/** An absolute width of the length in points. */
	static TableWidth fromPoints(double points)
	{
		return new TableWidth(3, (int) Math.round(points * 20.0));
	}
}
