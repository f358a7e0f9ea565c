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

	/** The kind of token the value is (CSS 2.1, 4.1.1): 0 an identifier, 1 a string, 3 a number, 4 a dimension or percentage, 2 any other. */
	int getType()
	{
		if (this instanceof CssLength)
			return ((CssLength) this).getUnit() == 0 ? 3 : 4;
		String text = toString();
		if (text.length() > 0 && (text.charAt(0) == '"' || text.charAt(0) == '\''))
			return 1;
		return text.matches("-?[A-Za-z_][A-Za-z0-9_-]*") ? 0 : 2;
	}

	static final CssValue CONTINUOUS = new CssValue("continuous");
	static final CssValue AVOID = new CssValue("avoid");
	static final CssValue ALWAYS = new CssValue("always");
	static final CssValue INLINE_BLOCK = new CssValue("inline-block");
}
