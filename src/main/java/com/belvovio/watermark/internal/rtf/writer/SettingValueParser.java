package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the enumerated values of the settings part of a WordprocessingML document (ECMA-376
 * part 1, 17.15.1, and the math properties of 22.1.2) into the numbers that the document's
 * settings hold, which are those of the matching RTF control words (RTF 1.9.1).
 */
final class SettingValueParser
{
	private SettingValueParser()
	{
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
	 * ST_View (17.18.102) as RTF \viewkind: none 0, print 1, outline 2, masterPages 3, normal 4,
	 * web 5; none for an unknown value.
	 */
	static int parseViewType(String value)
	{
		return indexIn(new String[] {"none", "print", "outline", "masterPages", "normal", "web"}, value, 0);
	}

	/**
	 * ST_Zoom (17.18.103) as RTF \viewzk: none 0, fullPage 1, bestFit 2, textFit 3; none for an
	 * unknown value.
	 */
	static int parseZoomType(String value)
	{
		return indexIn(new String[] {"none", "fullPage", "bestFit", "textFit"}, value, 0);
	}

	/**
	 * ST_Proof (17.18.70): clean 0, dirty 1; clean for an unknown value.
	 */
	static int parseProofState(String value)
	{
		return indexIn(new String[] {"clean", "dirty"}, value, 0);
	}

	/**
	 * ST_DocType (17.18.21) as RTF \doctype: notSpecified 0, letter 1, eMail 2; 0 for an unknown
	 * value.
	 */
	static int parseDocumentType(String value)
	{
		return indexIn(new String[] {"notSpecified", "letter", "eMail"}, value, 0);
	}

	/**
	 * ST_BreakBin (22.1.3.1) as RTF \mbrkBin: before 0, after 1, repeat 2; before for an unknown
	 * value.
	 */
	static int parseBreakMode(String value)
	{
		return indexIn(new String[] {"before", "after", "repeat"}, value, 0);
	}

	/**
	 * ST_BreakBinSub (22.1.3.2) as RTF \mbrkBinSub: "--" 0, "-+" 1, "+-" 2; "--" for an unknown
	 * value.
	 */
	static int parseBreakModeSub(String value)
	{
		return indexIn(new String[] {"--", "-+", "+-"}, value, 0);
	}

	/**
	 * ST_CharacterSpacing (17.18.7): doNotCompress 0, compressPunctuation 1,
	 * compressPunctuationAndJapaneseKana 2; doNotCompress for an unknown value.
	 */
	static int parseCharSpacing(String value)
	{
		return indexIn(new String[] {"doNotCompress", "compressPunctuation", "compressPunctuationAndJapaneseKana"},
			value, 0);
	}

	/**
	 * ST_DocProtect (17.18.18) as RTF \protlevel: trackedChanges 0, comments 1, forms 2, readOnly
	 * 3; none, and an unknown value, -1 (no protection).
	 */
	static int parseProtectionType(String value)
	{
		return indexIn(new String[] {"trackedChanges", "comments", "forms", "readOnly"}, value, -1);
	}

	/**
	 * ST_StyleSort (17.18.82): name 0, priority 1, default 2, font 3, basedOn 4, type 5, also
	 * written as the numbers "0000" to "0005"; name for an unknown value.
	 */
	static int parseStylePaneSort(String value, ElementScope scope)
	{
		int index = indexIn(new String[] {"name", "priority", "default", "font", "basedOn", "type"}, value, -1);
		if (index >= 0)
			return index;
		index = indexIn(new String[] {"0000", "0001", "0002", "0003", "0004", "0005"}, value, -1);
		return index >= 0 ? index : 0;
	}

	/**
	 * The w:edGrp value of an editor group as the edit range reader numbers them (ECMA-376 Part 1,
	 * 17.18.24 ST_EdGrp: 1 everyone, 2 administrators, 3 contributors, 4 editors, 5 owners,
	 * 6 current); null for 0, a range that names no group.
	 */
	static String editorGroupName(int group)
	{
		String[] names = {"everyone", "administrators", "contributors", "editors", "owners", "current"};
		return group >= 1 && group <= names.length ? names[group - 1] : null;
	}
}
