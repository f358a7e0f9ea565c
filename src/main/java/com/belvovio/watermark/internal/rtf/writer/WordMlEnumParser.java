package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the enumerated values of the document properties (w:docPr) of a Word 2003 XML
 * document into the numbers that the document's settings hold, which are those of the matching
 * RTF control words (RTF 1.9.1). The Word 2003 schema writes most names with hyphens
 * ("full-page"); the names of ECMA-376 ("fullPage") are taken as well.
 */
final class WordMlEnumParser
{
	private WordMlEnumParser()
	{
	}

	/** The index of value among the names of each spelling, or the fallback. */
	private static int indexIn(String[] names, String[] otherNames, String value, int fallback)
	{
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equals(value) || otherNames[i].equals(value))
				return i;
		}
		return fallback;
	}

	/**
	 * The view (RTF \viewkind): none 0, print 1, outline 2, master pages 3, normal 4, web 5; none
	 * for an unknown value.
	 */
	static int parseViewType(String value)
	{
		return indexIn(new String[] {"none", "print", "outline", "master-pages", "normal", "web"},
			new String[] {"none", "print", "outline", "masterPages", "normal", "web"}, value, 0);
	}

	/**
	 * The zoom type (RTF \viewzk): none 0, full page 1, best fit 2, text fit 3; none for an
	 * unknown value.
	 */
	static int parseZoomType(String value)
	{
		return indexIn(new String[] {"none", "full-page", "best-fit", "text-fit"},
			new String[] {"none", "fullPage", "bestFit", "textFit"}, value, 0);
	}

	/**
	 * The proofing state: clean 0, dirty 1; clean for an unknown value.
	 */
	static int parseProofState(String value)
	{
		return indexIn(new String[] {"clean", "dirty"}, new String[] {"clean", "dirty"}, value, 0);
	}

	/**
	 * The document type (RTF \doctype): not specified 0, letter 1, e-mail 2; 0 for an unknown
	 * value.
	 */
	static int parseDocumentType(String value)
	{
		return indexIn(new String[] {"not-specified", "letter", "e-mail"},
			new String[] {"notSpecified", "letter", "eMail"}, value, 0);
	}

	/**
	 * The editing that the document's protection allows (RTF \protlevel): tracked changes 0,
	 * comments 1, forms 2, read-only 3; none, and an unknown value, -1 (no protection).
	 */
	static int parseEditRestriction(String value)
	{
		return indexIn(new String[] {"tracked-changes", "comments", "forms", "read-only"},
			new String[] {"trackedChanges", "comments", "forms", "readOnly"}, value, -1);
	}

	/**
	 * The character spacing control: do not compress 0, compress punctuation 1, compress
	 * punctuation and Japanese kana 2; 0 for an unknown value.
	 */
	static int parseCharacterSpacingControl(String value)
	{
		return indexIn(new String[] {"DontCompress", "CompressPunctuation", "CompressPunctuationAndJapaneseKana"},
			new String[] {"doNotCompress", "compressPunctuation", "compressPunctuationAndJapaneseKana"}, value, 0);
	}
}
