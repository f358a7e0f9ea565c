/*
 * Lists the scripts whose ordinals index the font rows of ScriptFontData, so the order must match
 * those rows. LATIN, the last value, has ranges but no script row of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

public enum UnicodeScript
{
	CJK, 
	ARABIC, 
	THAI, 
	HINDI, 
	TAMIL, 
	TELUGU, 
	TIBET, 
	MONGOL, 
	ETHIOPIC, 
	SYRIAC, 
	THAANA, 
	ARMENIAN, 
	GEORGIAN, 
	SUPERSCRIPT, 
	SUBSCRIPT, 
	LAO, 
	KHMER, 
	THAI_EXTRA, 
	HIRAGANA, 
	KATAKANA, 
	YI_SYLLABLES, 
	CHEROKEE, 
	CANADIAN_ABORIGINAL, 
	HANGUL_JAMO, 
	FULLWIDTH, 
	BENGALI, 
	GUJARATI, 
	KANNADA, 
	MALAYALAM, 
	ORIYA, 
	SINHALA, 
	HANGUL_SYLLABLES, 
	HIGH_AND_LOW_SURROGATES, 
	LATIN;

	public static UnicodeScript[] valuesCopy()
	{
		return (UnicodeScript[])values().clone();
	}
}
