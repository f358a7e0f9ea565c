package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.CultureInfo;
import org.apache.poi.util.LocaleID;

/**
 * Parses and formats the simple values of WordprocessingML attributes.
 */
final class BooleanParser
{
	private BooleanParser()
	{
	}

	/**
	 * A Windows language identifier as its language tag ("en-US" for 1033); null for 0 or an
	 * identifier that the locale table does not know.
	 */
	static String format(int lid, boolean documentMode)
	{
		if (lid == 0)
		{
			return null;
		}
		LocaleID id = LocaleID.lookupByLcid(lid);
		return id == null ? null : id.getLanguageTag();
	}

	/**
	 * A language tag as its Windows language identifier; 0 where there is none.
	 */
	static int parse(String value, boolean documentMode)
	{
		return value == null ? 0 : CultureInfo.getCultureInfo(value).getLcid();
	}

	private static final String[] RUBY_ALIGN_NAMES = {"center", "distributeLetter", "distributeSpace", "left", "right", "rightVertical"};

	/**
	 * The ST_RubyAlign name of an alignment; null for one it does not name.
	 */
	static String formatRubyAlign(int value)
	{
		return value >= 0 && value < RUBY_ALIGN_NAMES.length ? RUBY_ALIGN_NAMES[value] : null;
	}

	/**
	 * An ST_RubyAlign name as its alignment (its place in the names: center 0 ... rightVertical 5);
	 * center for a missing or unknown name.
	 */
	static int parseRubyAlign(String value)
	{
		return indexIn(RUBY_ALIGN_NAMES, value, 0);
	}

	/**
	 * An ST_BrType (w:br type) as the character the break stands for in the text: page 0x0C,
	 * column 0x0E, textWrapping (the default) 0x0B.
	 */
	static char parseBreakType(String value)
	{
		if ("page".equals(value))
			return (char) 0x000C;
		if ("column".equals(value))
			return (char) 0x000E;
		return (char) 0x000B;
	}

	private static final String[] BREAK_CLEAR_NAMES = {"none", "left", "right", "all"};

	/**
	 * An ST_CombineBrackets (w:eastAsianLayout combineBrackets) as MS-DOC's bracket kind of
	 * combined characters: none 0, round 1, square 2, angle 3, curly 4; none for an unknown name.
	 */
	static int parseCombineBrackets(String value)
	{
		return indexIn(new String[] {"none", "round", "square", "angle", "curly"}, value, 0);
	}

	/**
	 * An ST_Hint (w:rFonts hint) as MS-DOC's font hint (sprmCIdctHint): default 0, eastAsia 1,
	 * cs 2; default for an unknown name.
	 */
	static int parseHint(String value)
	{
		return indexIn(new String[] {"default", "eastAsia", "cs"}, value, 0);
	}

	/**
	 * An ST_BrClear (w:br clear) as the MS-DOC line break clear value (sprmCLbcCRJ; RTF \lbrN):
	 * none 0, left 1, right 2, all 3; none for an unknown name.
	 */
	static int parseBreakClear(String value)
	{
		return indexIn(BREAK_CLEAR_NAMES, value, 0);
	}

	static String formatLanguageId(int lid, boolean documentMode)
	{
		return format(lid, documentMode);
	}

	/** The index of value in names, or the fallback when it is absent or not listed. */
	private static int indexIn(String[] names, String value, int fallback)
	{
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equals(value))
				return i;
		}
		return fallback;
	}

	/**
	 * An ECMA-376 ST_Underline as an MS-DOC Kul (sprmCKul): none 0, single 1, words 2, double 3,
	 * dotted 4, thick 6, dash 7, dotDash 9, dotDotDash 10, wave 11, dottedHeavy 20, dashedHeavy 23,
	 * dashDotHeavy 25, dashDotDotHeavy 26, wavyHeavy 27, dashLong 39, wavyDouble 43,
	 * dashLongHeavy 55; none for a value without a name it knows.
	 */
	static int parseUnderline(String value)
	{
		String[] names = {"none", "single", "words", "double", "dotted", "thick", "dash", "dotDash", "dotDotDash",
			"wave", "dottedHeavy", "dashedHeavy", "dashDotHeavy", "dashDotDotHeavy", "wavyHeavy", "dashLong",
			"wavyDouble", "dashLongHeavy"};
		int[] codes = {0, 1, 2, 3, 4, 6, 7, 9, 10, 11, 20, 23, 25, 26, 27, 39, 43, 55};
		int index = indexIn(names, value, 0);
		return codes[index];
	}

	/**
	 * An ECMA-376 ST_VerticalAlignRun as an MS-DOC iss (sprmCIss): baseline 0, superscript 1,
	 * subscript 2.
	 */
	static int parseVertAlign(String value)
	{
		return indexIn(new String[] {"baseline", "superscript", "subscript"}, value, 0);
	}

	/**
	 * An ECMA-376 ST_HighlightColor as an MS-DOC Ico (sprmCHighlight): none 0, black 1, blue 2,
	 * cyan 3, green 4, magenta 5, red 6, yellow 7, white 8, darkBlue 9, darkCyan 10, darkGreen 11,
	 * darkMagenta 12, darkRed 13, darkYellow 14, darkGray 15, lightGray 16.
	 */
	static int parseHighlight(String value)
	{
		return indexIn(new String[] {"none", "black", "blue", "cyan", "green", "magenta", "red", "yellow", "white",
			"darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"},
			value, 0);
	}

	/**
	 * An ECMA-376 ST_Em as an MS-DOC kcd (sprmCKcd): none 0, dot 1, comma 2, circle 3, underDot 4.
	 */
	static int parseEmphasis(String value)
	{
		return indexIn(new String[] {"none", "dot", "comma", "circle", "underDot"}, value, 0);
	}

	/**
	 * An ECMA-376 ST_TextEffect as an MS-DOC sfxtText (sprmCSfxText): none 0, lights 1,
	 * blinkBackground 2, sparkle 3, antsBlack 4, antsRed 5, shimmer 6.
	 */
	static int parseTextEffect(String value)
	{
		return indexIn(new String[] {"none", "lights", "blinkBackground", "sparkle", "antsBlack", "antsRed", "shimmer"},
			value, 0);
	}

	/**
	 * The locale identifier (LCID) of a language tag (w:lang val, such as "en-US"; see parse).
	 */
	static int parseLanguage(String value, boolean documentMode)
	{
		return parse(value, documentMode);
	}

	/**
	 * The locale identifier (LCID) of a language tag (see parse).
	 */
	static int parseLanguageId(String value, boolean documentMode)
	{
		return parse(value, documentMode);
	}

	/**
	 * A Windows language identifier as its language tag (see format), under the name the content
	 * controls read a date's culture by.
	 */
	static String formatLocale(int lid, boolean documentMode)
	{
		return format(lid, documentMode);
	}

	/** The ST_BrClear name of a line break clear value (see parseBreakClear); "none" for another. */
	static String toBreakClearValue(int value)
	{
		return value >= 0 && value < BREAK_CLEAR_NAMES.length ? BREAK_CLEAR_NAMES[value] : "none";
	}

	/**
	 * The ST_BrType name of a break character (see parseBreakType): 0x0C page, 0x0E column, else
	 * textWrapping; with the document's value names (documentMode), as both forms spell them alike.
	 */
	static String toBreakTypeValue(char breakChar, boolean documentMode)
	{
		switch (breakChar)
		{
			case 0x000C:
				return "page";
			case 0x000E:
				return "column";
			default:
				return "textWrapping";
		}
	}
}
