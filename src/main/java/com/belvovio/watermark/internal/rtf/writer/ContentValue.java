package com.belvovio.watermark.internal.rtf.writer;

/**
 * The value of the content property of a :before or :after pseudo element (CSS 2.1, 12.2): the
 * strings, counters, attribute values and quotes it generates. 'none' and 'normal' generate
 * nothing.
 */
final class ContentValue
{
	private static final CssValue NONE_KEYWORD = new CssValue("none");
	private static final CssValue NORMAL_KEYWORD = new CssValue("normal");

	private final CssValue value;

	private ContentValue(CssValue value)
	{
		this.value = value;
	}

	/**
	 * The content a value generates, or null for none ('none', 'normal' or no value).
	 */
	static ContentValue fromValue(CssValue value)
	{
		if (value == null || value.isKeyword(NONE_KEYWORD) || value.isKeyword(NORMAL_KEYWORD))
			return null;
		return new ContentValue(value);
	}

	final CssValue getValue()
	{
		return value;
	}
}
