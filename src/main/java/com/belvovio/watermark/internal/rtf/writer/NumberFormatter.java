package com.belvovio.watermark.internal.rtf.writer;

/**
 * A number in a list number style (MS-DOC nfc: 0 decimal, 1 upper roman, 2 lower roman, 3 upper
 * letter, 4 lower letter, 22 decimal with a leading zero); legal numbering writes decimals
 * whatever the style (MS-DOC fLegal).
 */
final class NumberFormatter
{
	private NumberFormatter()
	{
	}

	static String format(int value, int numberStyle, boolean legal)
	{
		if (legal)
		{
			return Integer.toString(value);
		}
		switch (numberStyle)
		{
			case 1:
				return ContentGenerator.format(value, "upper-roman");
			case 2:
				return ContentGenerator.format(value, "lower-roman");
			case 3:
				return ContentGenerator.format(value, "upper-alpha");
			case 4:
				return ContentGenerator.format(value, "lower-alpha");
			case 22:
				return ContentGenerator.format(value, "decimal-leading-zero");
			default:
				return Integer.toString(value);
		}
	}
}
