/*
 * Holds the per-script font data used to choose a fallback font: name lists copied from
 * FontNameTables, the inclusive code point ranges that define each script, size scale factors, and
 * Font objects created from the name lists. The static block fills keywordNames first, with one
 * row per UnicodeScript in enum order up to HIGH_AND_LOW_SURROGATES, followed by two rows of the
 * general fallback list. keywordFonts is built next, because loadFonts reads keywordNames, so the
 * two tables share their row order. Callers index both tables by script ordinal, and the general
 * fallback is the row after the last script row.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.FontHelper;
import com.belvovio.watermark.internal.text.layout.DefaultFontResolver;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class ScriptFontData
{
	/**
	 * Only four scripts get an entry. getScaleFactor gives 1.0 for every other script and for
	 * null.
	 */
	private static Map<UnicodeScript, Float> scaleFactors;
	// font name lists indexed by UnicodeScript ordinal; the last rows are the general fallback
	private static String[][] keywordNames;
	/**
	 * Row r, column c holds the font created from keywordNames[r][c] at size 10, so the two tables
	 * have the same shape.
	 */
	private static Font[][] keywordFonts;

	/**
	 * Returns the shared table itself, so a write into it changes what every later lookup sees.
	 */
	public static String[][] getKeywordNames()
	{
		return ScriptFontData.keywordNames;
	}

	/**
	 * Also shared rather than copied. Its rows line up with getKeywordNames.
	 */
	public static Font[][] getKeywordFonts()
	{
		return ScriptFontData.keywordFonts;
	}

	public static String[] getSymbolFonts()
	{
		// Each list getter returns a fresh shallow copy, so a caller that changes its array leaves
		// FontNameTables and other callers untouched.
		return (String[])FontNameTables.symbolFonts.clone();
	}

	public static String[] getCjkFonts()
	{
		return (String[])FontNameTables.cjkFonts.clone();
	}

	public static String[] getArabicFonts()
	{
		return (String[])FontNameTables.arabicFonts.clone();
	}

	public static String[] getThaiFonts()
	{
		return (String[])FontNameTables.thaiFonts.clone();
	}

	public static String[] getHindiFonts()
	{
		return (String[])FontNameTables.devanagariFonts.clone();
	}

	public static String[] getTamilFonts()
	{
		return (String[])FontNameTables.tamilFonts.clone();
	}

	public static String[] getTeluguFonts()
	{
		return (String[])FontNameTables.teluguFonts.clone();
	}

	public static String[] getTibetanFonts()
	{
		return (String[])FontNameTables.tibetanFonts.clone();
	}

	public static String[] getMongolianFonts()
	{
		return (String[])FontNameTables.mongolianFonts.clone();
	}

	public static String[] getEthiopicFonts()
	{
		return (String[])FontNameTables.ethiopicFonts.clone();
	}

	public static String[] getSyriacFonts()
	{
		return (String[])FontNameTables.syriacFonts.clone();
	}

	public static String[] getThaanaFonts()
	{
		return (String[])FontNameTables.africanScriptFonts.clone();
	}

	public static String[] getArmenianFonts()
	{
		return (String[])FontNameTables.armenianFonts.clone();
	}

	public static String[] getGeorgianFonts()
	{
		return (String[])FontNameTables.armenianFallbackFonts.clone();
	}

	public static String[] getSuperscriptFonts()
	{
		return (String[])FontNameTables.modernLatinFonts.clone();
	}

	public static String[] getSubscriptFonts()
	{
		return (String[])FontNameTables.mixedLatinFonts.clone();
	}

	public static String[] getLaoFonts()
	{
		return (String[])FontNameTables.laoFonts.clone();
	}

	public static String[] getKhmerFonts()
	{
		return (String[])FontNameTables.khmerFonts.clone();
	}

	public static String[] getThaiExtraFonts()
	{
		return (String[])FontNameTables.logicalFonts.clone();
	}

	public static String[] getHiraganaFonts()
	{
		return (String[])FontNameTables.eastAsianFallbackFonts.clone();
	}

	public static String[] getKatakanaFonts()
	{
		return (String[])FontNameTables.cjkSecondaryFonts.clone();
	}

	public static String[] getYiFonts()
	{
		return (String[])FontNameTables.yiFonts.clone();
	}

	public static String[] getCherokeeFonts()
	{
		return (String[])FontNameTables.cherokeeFonts.clone();
	}

	public static String[] getCanadianAboriginalFonts()
	{
		return (String[])FontNameTables.euphemiaFonts.clone();
	}

	public static String[] getHangulJamoFonts()
	{
		return (String[])FontNameTables.koreanFonts.clone();
	}

	public static String[] getFullwidthFonts()
	{
		return (String[])FontNameTables.japaneseFallbackFonts.clone();
	}

	public static String[] getBengaliFonts()
	{
		return (String[])FontNameTables.bengaliFonts.clone();
	}

	public static String[] getGujaratiFonts()
	{
		return (String[])FontNameTables.gujaratiFonts.clone();
	}

	public static String[] getKannadaFonts()
	{
		return (String[])FontNameTables.kannadaFonts.clone();
	}

	public static String[] getMalayalamFonts()
	{
		return (String[])FontNameTables.malayalamFonts.clone();
	}

	public static String[] getOriyaFonts()
	{
		return (String[])FontNameTables.odiaFonts.clone();
	}

	public static String[] getSinhalaFonts()
	{
		return (String[])FontNameTables.sinhalaFonts.clone();
	}

	public static String[] getSurrogateFonts()
	{
		return (String[])FontNameTables.cjkExtensionFonts.clone();
	}

	public static String[] getHangulSyllablesFonts()
	{
		return (String[])FontNameTables.koreanLogicalFonts.clone();
	}

	public static String[] getUnicodeFallbackFonts()
	{
		return (String[])FontNameTables.unicodeFallbackFonts.clone();
	}

	/**
	 * Returns inclusive [start, end] pairs of UTF-16 code units that count as the given script.
	 * Callers test a char c against a pair as start <= c <= end.
	 */
	public static int[][] getUnicodeRanges(final UnicodeScript script)
	{
		final int cjkkeywordRangeStart = 19968;
		final int cjkkeywordRangeEnd = 40911;
		final int cjkkeywordRangeStart2 = 63744;
		final int cjkkeywordRangeEnd2 = 64255;
		final int arabicKeywordRangeStart = 1536;
		final int arabicKeywordRangeEnd = 1791;
		final int arabicKeywordRangeStart2 = 64336;
		final int arabicKeywordRangeEnd2 = 65023;
		final int arabicKeywordRangeStart3 = 65136;
		final int arabicKeywordRangeEnd3 = 65279;
		final int thaiKeywordRangeStart = 3584;
		final int thaiKeywordRangeEnd = 3632;
		final int thaiKeywordRangeStart2 = 3663;
		final int thaiKeywordRangeEnd2 = 3711;
		final int thaiExtraRangeStart = 3633;
		final int thaiExtraRangeEnd = 3662;
		final int hindiKeywordRangeStart = 2304;
		final int hindiKeywordRangeEnd = 2431;
		final int hindiKeywordRangeStart2 = 43232;
		final int hindiKeywordRangeEnd2 = 43263;
		final int tamilKeywordRangeStart = 2944;
		final int tamilKeywordRangeEnd = 3071;
		final int teluguKeywordRangeStart = 3072;
		final int teluguKeywordRangeEnd = 3199;
		final int tibetanKeywordRangeStart = 3840;
		final int tibetanKeywordRangeEnd = 4095;
		final int mongolianKeywordRangeStart = 6144;
		final int mongolianKeywordRangeEnd = 6319;
		final int ethiopicKeywordRangeStart = 4608;
		final int ethiopicKeywordRangeEnd = 4991;
		final int syriacKeywordRangeStart = 1792;
		final int syriacKeywordRangeEnd = 1871;
		final int thaanaRangeStart = 1920;
		final int thaanaRangeEnd = 1983;
		final int armenianSubsetCMSRangeStart = 1328;
		final int armenianSubsetCMSRangeEnd = 1423;
		final int armenianSubsetCMSRangeStart2 = 64275;
		final int armenianSubsetCMSRangeEnd2 = 64279;
		final int georgianSubsetCMSRangeStart = 4256;
		final int georgianSubsetCMSRangeEnd = 4351;
		final int superscriptRangeStart = 8304;
		final int superscriptRangeEnd = 8305;
		final int superscriptRangeStart2 = 8308;
		final int superscriptRangeEnd2 = 8319;
		final int subscriptRangeStart = 8320;
		final int subscriptRangeEnd = 8351;
		final int laoKeywordRangeStart = 3712;
		final int laoKeywordRangeEnd = 3839;
		final int khmerKeywordRangeStart = 6016;
		final int khmerKeywordRangeEnd = 6143;
		final int hiraganaKeywordRangeStart = 12352;
		final int hiraganaKeywordRangeEnd = 12447;
		final int katakanaKeywordRangeStart = 12448;
		final int katakanaKeywordRangeEnd = 12543;
		final int yiKeywordRangeStart = 40960;
		final int yiKeywordRangeEnd = 42127;
		final int cherokeeKeywordRangeStart = 5024;
		final int cherokeeKeywordRangeEnd = 5119;
		final int canadianAboriginalRangeStart = 5120;
		final int canadianAboriginalRangeEnd = 5759;
		final int hangulJamoKeywordRangeStart = 4352;
		final int hangulJamoKeywordRangeEnd = 4607;
		final int hangulJamoKeywordRangeStart2 = 12592;
		final int hangulJamoKeywordRangeEnd2 = 12686;
		final int fullwidthKeywordRangeStart = 65281;
		final int fullwidthKeywordRangeEnd = 65374;
		final int fullwidthKeywordRangeStart2 = 65504;
		final int fullwidthKeywordRangeEnd2 = 65510;
		final int bengaliKeywordRangeStart = 2433;
		final int bengaliKeywordRangeEnd = 2554;
		final int gujaratiKeywordRangeStart = 2689;
		final int gujaratiKeywordRangeEnd = 2801;
		final int kannadaKeywordRangeStart = 3202;
		final int kannadaKeywordRangeEnd = 3314;
		final int malayalamKeywordRangeStart = 3328;
		final int malayalamKeywordRangeEnd = 3455;
		final int oriyaKeywordRangeStart = 2816;
		final int oriyaKeywordRangeEnd = 2943;
		final int sinhalaKeywordRangeStart = 3456;
		final int sinhalaKeywordRangeEnd = 3583;
		final int hangulSyllablesKeywordRangeStart = 44032;
		final int hangulSyllablesKeywordRangeEnd = 55203;
		final int highAndLowSurrogatesKeywordRangeStart = 55296;
		final int highAndLowSurrogatesKeywordRangeEnd = 57343;
		if (script == UnicodeScript.LATIN)
		{
			// LATIN covers 33..127, which starts at '!' and ends with DEL. A space (32) is outside
			// this range.
			return new int[][] { { 33, 127 } };
		}
		if (script == UnicodeScript.CJK)
		{
			// The bounds are decimal code points: 19968..40911 is U+4E00..U+9FCF, and 63744..64255
			// is U+F900..U+FAFF.
			return new int[][] { { 19968, 40911 }, { 63744, 64255 } };
		}
		if (script == UnicodeScript.ARABIC)
		{
			// Arabic spans three ranges, and a char matches if it falls in any one of them.
			return new int[][] { { 1536, 1791 }, { 64336, 65023 }, { 65136, 65279 } };
		}
		if (script == UnicodeScript.THAI)
		{
			// Thai is split around 3633..3662, which belongs to THAI_EXTRA, so no char matches
			// both scripts.
			return new int[][] { { 3584, 3632 }, { 3663, 3711 } };
		}
		if (script == UnicodeScript.THAI_EXTRA)
		{
			return new int[][] { { 3633, 3662 } };
		}
		if (script == UnicodeScript.HINDI)
		{
			return new int[][] { { 2304, 2431 }, { 43232, 43263 } };
		}
		if (script == UnicodeScript.TAMIL)
		{
			return new int[][] { { 2944, 3071 } };
		}
		if (script == UnicodeScript.TELUGU)
		{
			return new int[][] { { 3072, 3199 } };
		}
		if (script == UnicodeScript.TIBET)
		{
			return new int[][] { { 3840, 4095 } };
		}
		if (script == UnicodeScript.MONGOL)
		{
			return new int[][] { { 6144, 6319 } };
		}
		if (script == UnicodeScript.ETHIOPIC)
		{
			return new int[][] { { 4608, 4991 } };
		}
		if (script == UnicodeScript.SYRIAC)
		{
			return new int[][] { { 1792, 1871 } };
		}
		if (script == UnicodeScript.THAANA)
		{
			return new int[][] { { 1920, 1983 } };
		}
		if (script == UnicodeScript.ARMENIAN)
		{
			return new int[][] { { 1328, 1423 }, { 64275, 64279 } };
		}
		if (script == UnicodeScript.GEORGIAN)
		{
			return new int[][] { { 4256, 4351 } };
		}
		if (script == UnicodeScript.SUPERSCRIPT)
		{
			// The values 8306 and 8307 lie between the two superscript ranges and match no script.
			return new int[][] { { 8304, 8305 }, { 8308, 8319 } };
		}
		if (script == UnicodeScript.SUBSCRIPT)
		{
			return new int[][] { { 8320, 8351 } };
		}
		if (script == UnicodeScript.LAO)
		{
			return new int[][] { { 3712, 3839 } };
		}
		if (script == UnicodeScript.KHMER)
		{
			return new int[][] { { 6016, 6143 } };
		}
		if (script == UnicodeScript.HIRAGANA)
		{
			return new int[][] { { 12352, 12447 } };
		}
		if (script == UnicodeScript.KATAKANA)
		{
			return new int[][] { { 12448, 12543 } };
		}
		if (script == UnicodeScript.YI_SYLLABLES)
		{
			return new int[][] { { 40960, 42127 } };
		}
		if (script == UnicodeScript.CHEROKEE)
		{
			return new int[][] { { 5024, 5119 } };
		}
		if (script == UnicodeScript.CANADIAN_ABORIGINAL)
		{
			return new int[][] { { 5120, 5759 } };
		}
		if (script == UnicodeScript.HANGUL_JAMO)
		{
			return new int[][] { { 4352, 4607 }, { 12592, 12686 } };
		}
		if (script == UnicodeScript.FULLWIDTH)
		{
			return new int[][] { { 65281, 65374 }, { 65504, 65510 } };
		}
		if (script == UnicodeScript.BENGALI)
		{
			return new int[][] { { 2433, 2554 } };
		}
		if (script == UnicodeScript.GUJARATI)
		{
			return new int[][] { { 2689, 2801 } };
		}
		if (script == UnicodeScript.KANNADA)
		{
			return new int[][] { { 3202, 3314 } };
		}
		if (script == UnicodeScript.MALAYALAM)
		{
			return new int[][] { { 3328, 3455 } };
		}
		if (script == UnicodeScript.ORIYA)
		{
			return new int[][] { { 2816, 2943 } };
		}
		if (script == UnicodeScript.SINHALA)
		{
			return new int[][] { { 3456, 3583 } };
		}
		if (script == UnicodeScript.HANGUL_SYLLABLES)
		{
			return new int[][] { { 44032, 55203 } };
		}
		if (script == UnicodeScript.HIGH_AND_LOW_SURROGATES)
		{
			// 55296..57343 is U+D800..U+DFFF, so either half of a surrogate pair, tested as a
			// single char, counts as this script.
			return new int[][] { { 55296, 57343 } };
		}
		// Every enum value has a branch above, so null is returned only for a null script.
		return null;
	}

	public static float getScaleFactor(final UnicodeScript script)
	{
		// Example: CJK gives 1.1, so findFallbackFont turns a 20-unit font into a 22-unit
		// fallback. LATIN has no entry and gives 1.0.
		if (ScriptFontData.scaleFactors.containsKey(script))
		{
			return ScriptFontData.scaleFactors.get(script);
		}
		return 1.0f;
	}

	static UnicodeScript[] getScriptsExceptLast()
	{
		// Drops the final enum value, LATIN. With 34 values this leaves 33 scripts, CJK through
		// HIGH_AND_LOW_SURROGATES, one for each script row of keywordNames.
		UnicodeScript[] array = UnicodeScript.valuesCopy();
		UnicodeScript[] withoutLast = new UnicodeScript[array.length - 1];
		for (int i = 0; i < withoutLast.length; i++)
		{
			withoutLast[i] = array[i];
		}
		return withoutLast;
	}

	private static Font[] loadFonts(final UnicodeScript script)
	{
		// A null script selects the last row, which is the second copy of the general fallback
		// list. Any other script selects the row at its ordinal, so LATIN (ordinal 33) also lands
		// on a general fallback row.
		final String[] fontNames = (script == null) ? ScriptFontData.keywordNames[ScriptFontData.keywordNames.length - 1] : ScriptFontData.keywordNames[script.ordinal()];
		final Font[] fonts = new Font[fontNames.length];
		// One resolver is shared by every font of this row, and each call to loadFonts builds a
		// new one.
		DefaultFontResolver fontResolver = new DefaultFontResolver();
		for (int i = 0; i < fonts.length; ++i)
		{
			// Every font is created at size 10. findFallbackFont only asks these fonts for their
			// name and whether they can display text, and it builds the returned font from the
			// listed name.
			fonts[i] = FontHelper.createFont(fontNames[i], 10.0f, fontResolver);
		}
		return fonts;
	}

	static
	{
		ScriptFontData.scaleFactors = new HashMap<>();
		// Rows 0 to 32 must follow the UnicodeScript order, because lookups use the ordinal as the
		// row index. Rows 33 and 34 are separate copies of the general fallback list.
		ScriptFontData.keywordNames = new String[][] { getCjkFonts(), getArabicFonts(), getThaiFonts(), getHindiFonts(), getTamilFonts(), getTeluguFonts(), getTibetanFonts(), getMongolianFonts(), getEthiopicFonts(), getSyriacFonts(), getThaanaFonts(), getArmenianFonts(), getGeorgianFonts(), getSuperscriptFonts(), getSubscriptFonts(), getLaoFonts(), getKhmerFonts(), getThaiExtraFonts(), getHiraganaFonts(), getKatakanaFonts(), getYiFonts(), getCherokeeFonts(), getCanadianAboriginalFonts(), getHangulJamoFonts(), getFullwidthFonts(), getBengaliFonts(), getGujaratiFonts(), getKannadaFonts(), getMalayalamFonts(), getOriyaFonts(), getSinhalaFonts(), getHangulSyllablesFonts(), getSurrogateFonts(), getUnicodeFallbackFonts(), getUnicodeFallbackFonts() };
		// Built only after keywordNames is set, because loadFonts reads it. The rows are listed in
		// the same order, and the two null calls fill rows 33 and 34.
		ScriptFontData.keywordFonts = new Font[][]
		{
			loadFonts(UnicodeScript.CJK),
			loadFonts(UnicodeScript.ARABIC),
			loadFonts(UnicodeScript.THAI),
			loadFonts(UnicodeScript.HINDI),
			loadFonts(UnicodeScript.TAMIL),
			loadFonts(UnicodeScript.TELUGU),
			loadFonts(UnicodeScript.TIBET),
			loadFonts(UnicodeScript.MONGOL),
			loadFonts(UnicodeScript.ETHIOPIC),
			loadFonts(UnicodeScript.SYRIAC),
			loadFonts(UnicodeScript.THAANA),
			loadFonts(UnicodeScript.ARMENIAN),
			loadFonts(UnicodeScript.GEORGIAN),
			loadFonts(UnicodeScript.SUPERSCRIPT),
			loadFonts(UnicodeScript.SUBSCRIPT),
			loadFonts(UnicodeScript.LAO),
			loadFonts(UnicodeScript.KHMER),
			loadFonts(UnicodeScript.THAI_EXTRA),
			loadFonts(UnicodeScript.HIRAGANA),
			loadFonts(UnicodeScript.KATAKANA),
			loadFonts(UnicodeScript.YI_SYLLABLES),
			loadFonts(UnicodeScript.CHEROKEE),
			loadFonts(UnicodeScript.CANADIAN_ABORIGINAL),
			loadFonts(UnicodeScript.HANGUL_JAMO),
			loadFonts(UnicodeScript.FULLWIDTH),
			loadFonts(UnicodeScript.BENGALI),
			loadFonts(UnicodeScript.GUJARATI),
			loadFonts(UnicodeScript.KANNADA),
			loadFonts(UnicodeScript.MALAYALAM),
			loadFonts(UnicodeScript.ORIYA),
			loadFonts(UnicodeScript.SINHALA),
			loadFonts(UnicodeScript.HANGUL_SYLLABLES),
			loadFonts(UnicodeScript.HIGH_AND_LOW_SURROGATES),
			loadFonts(null),
			loadFonts(null)
		};
		// Fallback sizes for these scripts are enlarged by these factors. For example, a 10-unit
		// font falling back for Hangul syllables becomes 11.11 units.
		ScriptFontData.scaleFactors.put(UnicodeScript.HANGUL_SYLLABLES, 1.111f);
		ScriptFontData.scaleFactors.put(UnicodeScript.HIGH_AND_LOW_SURROGATES, 1.11f);
		ScriptFontData.scaleFactors.put(UnicodeScript.CJK, 1.1f);
		ScriptFontData.scaleFactors.put(UnicodeScript.KATAKANA, 1.1f);
	}
}
