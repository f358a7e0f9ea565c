package com.belvovio.watermark.internal.rtf.writer;

/**
 * CSS values as the HTML importer reads them into the document: text direction, lengths in
 * points, border widths.
 */
final class SchemeColors
{
	private static final CssValue RTL = new CssValue("rtl");
	private static final CssValue LTR = new CssValue("ltr");
	private static final CssValue THIN = new CssValue("thin");
	private static final CssValue MEDIUM = new CssValue("medium");
	private static final CssValue THICK = new CssValue("thick");

	private SchemeColors()
	{
	}

	/**
	 * The text direction a style gives (CSS 2.1, 9.10 direction): 2 right to left, 1 left to right,
	 * 0 where it gives none.
	 */
	static int getDirection(CssStyle style)
	{
		CssProperty direction = style == null ? null : style.getProperty("direction");
		if (direction == null || direction.getValue() == null)
			return 0;
		if (direction.getValue().isKeyword(RTL))
			return 2;
		return direction.getValue().isKeyword(LTR) ? 1 : 0;
	}

	/**
	 * An absolute length in points (1in = 72pt = 96px = 2.54cm, 1pc = 12pt); NaN for a value that
	 * is none (a percentage, em or ex depend on what is around).
	 */
	static double toPoints(CssValue value)
	{
		if (!(value instanceof CssLength))
			return Double.NaN;
		CssLength length = (CssLength) value;
		double number = length.getValue();
		switch (length.getUnit())
		{
			case 0:
				return number == 0.0 ? 0.0 : Double.NaN;
			case 4:
				return number;
			case 5:
				return number * 72.0 / 2.54;
			case 6:
				return number * 0.75;
			case 7:
				return number * 72.0 / 25.4;
			case 8:
				return number * 72.0;
			case 9:
				return number * 12.0;
			default:
				return Double.NaN;
		}
	}

	/**
	 * A border width in points (CSS 2.1, 8.5.1): a length, or the keywords thin, medium and thick
	 * as 1, 3 and 5 pixels; 0 for a value that is neither.
	 */
	static double getBorderWidth(CssValue value)
	{
		if (value == null)
			return 0.0;
		if (value.isKeyword(THIN))
			return 0.75;
		if (value.isKeyword(MEDIUM))
			return 2.25;
		if (value.isKeyword(THICK))
			return 3.75;
		double points = toPoints(value);
		return Double.isNaN(points) ? 0.0 : points;
	}

	/**
	 * A writing-mode (CSS Writing Modes 3, 3.1; the SVG 1.1 forms lr-tb, rl-tb, tb-rl, lr, rl, tb as
	 * it maps them): 0 horizontal-tb, 1 vertical-rl, 2 vertical-lr; 0 for another value.
	 */
	static int parseWritingMode(String value)
	{
		switch (value == null ? "" : value.trim().toLowerCase(java.util.Locale.ROOT))
		{
			case "vertical-rl":
			case "tb-rl":
			case "tb":
				return 1;
			case "vertical-lr":
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * The text direction of a section (ECMA-376 17.18.93 ST_TextDirection, key 2440) for a writing
	 * mode: horizontal lrTb (0), vertical-rl tbRl (1), vertical-lr tbLrV (5).
	 */
	static int toTextOrientation(int writingMode)
	{
		switch (writingMode)
		{
			case 1:
				return 1;
			case 2:
				return 5;
			default:
				return 0;
		}
	}

	/** A page length (CSS Paged Media 3, size) in points; NaN where it is no absolute length. */
	static double toPageLength(CssValue value)
	{
		return toPoints(value);
	}

	/**
	 * Whether the element opens a level of bidirectional embedding (CSS 2.1, 9.10): 1 for a block
	 * that sets its direction, or an inline element whose unicode-bidi is embed or bidi-override;
	 * 0 otherwise.
	 */
	static int getNumberingMode(CssStyle style, boolean isBlock)
	{
		if (style == null || style.getProperty("direction") == null)
			return 0;
		if (isBlock)
			return 1;
		String bidi = style.getValue("unicode-bidi");
		return bidi != null && ("embed".equalsIgnoreCase(bidi) || "bidi-override".equalsIgnoreCase(bidi)) ? 1 : 0;
	}

	/** Whether a document of the mode (HtmlDocument.getMode: 0 no-quirks, 1 quirks, 2 limited-quirks) is laid out in quirks mode. */
	static boolean fromMode(int documentMode)
	{
		return documentMode == 1;
	}
}
