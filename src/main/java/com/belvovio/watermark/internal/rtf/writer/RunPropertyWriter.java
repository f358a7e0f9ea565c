package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes a run's character formatting as RTF control words (RTF Specification 1.9.1, "Character
 * formatting properties"): the formatting as the run shows it (set directly, from its styles or
 * by default), the fonts and colours through the save's tables.
 */
final class RunPropertyWriter
{
	private static final int[] UNDERLINE_CODES = {1, 2, 3, 4, 6, 7, 9, 10, 11, 20, 23, 25, 26, 27, 39, 43, 55};
	private static final String[] UNDERLINE_WORDS = {"\\ul", "\\ulw", "\\uldb", "\\uld", "\\ulth", "\\uldash", "\\uldashd",
		"\\uldashdd", "\\ulwave", "\\ulthd", "\\ulthdash", "\\ulthdashd", "\\ulthdashdd", "\\ulhwave", "\\ulldash",
		"\\ululdbwave", "\\ulthldash"};

	private final RtfDocumentContext context;

	RunPropertyWriter(RtfDocumentContext context)
	{
		this.context = context;
	}

	/**
	 * Writes the run's formatting; with plain, \plain first resets what the group around gives.
	 */
	final void writeRunProperties(CharacterProperties properties, boolean plain) throws Exception
	{
		if (plain)
			context.getRtfWriter().writeControlWord("\\plain");
		writeRunProperties(new FlowTextVisitor.RunStyle(properties));
	}

	final void writeRunProperties(FlowTextVisitor.RunStyle style) throws Exception
	{
		RtfWriter writer = context.getRtfWriter();
		if (style.bold)
			writer.writeControlWord("\\b");
		if (style.italic)
			writer.writeControlWord("\\i");
		if (style.underline != 0)
			writer.writeControlWord(underlineWord(style.underline));
		if (style.strike)
			writer.writeControlWord("\\strike");
		if (style.doubleStrike)
			writer.writeControlWord("\\striked", 1);
		if (style.caps)
			writer.writeControlWord("\\caps");
		if (style.smallCaps)
			writer.writeControlWord("\\scaps");
		if (style.hidden)
			writer.writeControlWord("\\v");
		if (style.verticalAlignment == 1)
			writer.writeControlWord("\\super");
		else if (style.verticalAlignment == 2)
			writer.writeControlWord("\\sub");
		writer.writeControlWord("\\fs", style.halfPoints);
		if (style.fontName != null)
			writer.writeControlWord("\\f", context.getFontIndex(style.fontName));
		if (style.color != null)
			writer.writeControlWord("\\cf", context.getColorIndex(style.color));
	}

	/**
	 * The underline control word of an MS-DOC kul value (the RTF reader's table read back).
	 */
	private static String underlineWord(int code)
	{
		for (int i = 0; i < UNDERLINE_CODES.length; i++)
		{
			if (UNDERLINE_CODES[i] == code)
				return UNDERLINE_WORDS[i];
		}
		return "\\ul";
	}
}
