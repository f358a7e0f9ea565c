/*
 * Holds keyword spellings as public fields: single strings, string lists, length bounds and a
 * per-character map of lists. It has no behavior, so whatever fills it decides every value, and
 * fields never set stay null or zero.
 */
package com.belvovio.watermark.internal.core.api.system.internal.tables;

import java.util.HashMap;

public final class KeywordTable2
{
	public int minLength;
	public int maxLength;

	public String voidKeyword;
	public String breakKeyword;
	public String catchKeyword;
	public String longKeyword;
	public String throwKeyword;
	public String shortKeyword;
	public String constKeyword;
	public String superKeyword;
	public String floatKeyword;
	public String doubleKeyword;
	public String finalKeyword;
	public String classKeyword;
	public String thisKeyword;
	public String whileKeyword;
	public String[] caseKeywords;
	public String[] byteKeywords;
	public String[] charKeywords;
	public String[] elseKeywords;
	public String[] intKeywords;
	public String[] newKeywords;
	public String[] gotoKeywords;
	public String[] forKeywords;
	public String[] tryKeywords;
	public String[] importKeywords;

	/**
	 * Keyword lists keyed by character.
	 */
	public HashMap<Character, String[]> keywordsByLetter;



}
