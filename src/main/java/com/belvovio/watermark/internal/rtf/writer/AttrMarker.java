package com.belvovio.watermark.internal.rtf.writer;

/**
 * The value of an on/off character property (MS-DOC ToggleOperand; ECMA-376 part 1, 17.7.3
 * toggle properties): off (0), on (1), the style's value (0x80) or the style's value inverted
 * (0x81).
 */
final class AttrMarker
{
	static final AttrMarker FALSE = new AttrMarker(0x00);
	static final AttrMarker TRUE = new AttrMarker(0x01);
	/** On, set directly. */
	static final AttrMarker ENABLED = TRUE;
	/** On, set to mark the run (as complex script, as hidden). */
	static final AttrMarker MARKER = TRUE;
	static final AttrMarker MATCH_STYLE = new AttrMarker(0x80);
	static final AttrMarker INVERT_STYLE = new AttrMarker(0x81);

	private final int value;

	private AttrMarker(int value)
	{
		this.value = value;
	}

	static AttrMarker fromBool(boolean value)
	{
		return value ? TRUE : FALSE;
	}

	final int getValue()
	{
		return value;
	}

	/**
	 * Whether the value is on by itself (on, or the style's value inverted over a style that has
	 * it off).
	 */
	final boolean toBool()
	{
		return value == 0x01 || value == 0x81;
	}

	/**
	 * The opposite value: on for off, the inverted style's value for the style's value.
	 */
	final AttrMarker invert()
	{
		switch (value)
		{
			case 0x00:
				return TRUE;
			case 0x01:
				return FALSE;
			case 0x80:
				return INVERT_STYLE;
			default:
				return MATCH_STYLE;
		}
	}

	/**
	 * The value that stands once the style is applied: the style format's own value of the key for
	 * 0x80, its opposite for 0x81, this value otherwise.
	 */
	final Object resolve(FontFormat style, int key)
	{
		if (value < 0x80)
		{
			return this;
		}
		boolean styleValue = style != null && toBool(style.getRunAttr(key));
		return fromBool(value == 0x80 ? styleValue : !styleValue);
	}

	/**
	 * The property's value on the reader when this value is applied to it: on or off for a plain
	 * value; the reader's inherited value of the key, or its opposite, for a style-relative one.
	 */
	final Object getValue(RunAttrReader reader, int key)
	{
		if (value < 0x80)
		{
			return Boolean.valueOf(value == 0x01);
		}
		Object inherited = reader == null ? null : reader.fetchInheritedRunAttr(key);
		if (inherited == null)
		{
			return value == 0x81 ? Boolean.TRUE : null;
		}
		boolean on = toBool(inherited);
		return Boolean.valueOf(value == 0x80 ? on : !on);
	}

	/**
	 * Reads a stored on/off value, of whichever kind it was stored as; off for none.
	 */
	static boolean toBool(Object value)
	{
		if (value instanceof AttrMarker)
		{
			return ((AttrMarker) value).toBool();
		}
		if (value instanceof LanguageCode)
		{
			return ((LanguageCode) value).toBool();
		}
		if (value instanceof Boolean)
		{
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Number)
		{
			return ((Number) value).intValue() != 0;
		}
		return false;
	}
}
