package com.belvovio.watermark.internal.rtf.writer;

/**
 * A value of a CSS declaration; the keywords that the importer gives are constants.
 */
class CssValue
{
	static final CssValue NONE = new CssValue("none");
	static final CssValue LEFT = new CssValue("left");
	static final CssValue RIGHT = new CssValue("right");
	static final CssValue TOP = new CssValue("top");
	static final CssValue BASELINE = new CssValue("baseline");
	static final CssValue MIDDLE = new CssValue("middle");
	static final CssValue BOTTOM = new CssValue("bottom");
	static final CssValue TEXT_TOP = new CssValue("text-top");
	static final CssValue SOLID = new CssValue("solid");

	private final String text;

	CssValue(String text)
	{
		this.text = text;
	}

	/**
	 * Whether this value is the given keyword (CSS keywords are ASCII case-insensitive).
	 */
	final boolean isKeyword(CssValue keyword)
	{
		return keyword != null && text.equalsIgnoreCase(keyword.text);
	}

	/**
	 * Whether the other value is the same (its text, ASCII case-insensitive, as keywords and hex
	 * colours compare).
	 */
	final boolean isSameAs(CssValue other)
	{
		return other != null && text.equalsIgnoreCase(other.text);
	}

	@Override
	public String toString()
	{
		return text;
	}

	/** The kind of value: 4 a length (CssLength), 6 an address (url(...)), 0 any other. */
	int getValueType()
	{
		String text = toString();
		return text != null && text.regionMatches(true, 0, "url(", 0, 4) ? 6 : 0;
	}
}
