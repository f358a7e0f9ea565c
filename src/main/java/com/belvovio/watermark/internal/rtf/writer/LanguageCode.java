package com.belvovio.watermark.internal.rtf.writer;

/**
 * A toggle value of a character property (MS-DOC ToggleOperand): off (0), on (1), the style's value
 * (0x80) or the style's value inverted (0x81).
 */
final class LanguageCode
{
	static final LanguageCode FALSE = new LanguageCode(0x00);
	static final LanguageCode TRUE = new LanguageCode(0x01);
	static final LanguageCode MATCH_STYLE = new LanguageCode(0x80);
	static final LanguageCode INVERT_STYLE = new LanguageCode(0x81);

	private final int value;

	private LanguageCode(int value)
	{
		this.value = value;
	}

	final int getValue()
	{
		return value;
	}

	/**
	 * Whether the value sets the property on by itself: on, or the style's value inverted (over
	 * a style that has it off).
	 */
	final boolean toBool()
	{
		return value == 0x01 || value == 0x81;
	}

	/** The value of a code (a language's LCID, as the builder gives a run its language). */
	static LanguageCode fromCode(int code)
	{
		return new LanguageCode(code);
	}
}
