package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

//internal
final class NoteNumberParser {
	
	// indexed the order of values is important!
	private static final AttributeNameIndex valueNames = new AttributeNameIndex(
		// 0
		"continuous",
		// 1
		"eachSect", "each-sect",
		// 3
		"eachPage", "each-page",
		// 5
		"linesAndChars", "lines-and-chars",
		// 7
		"lines",
		// 8
		"snapToChars", "snap-to-chars",
		// 10
		"even", 
		// 11
		"first",

		// 12
		"sectEnd", "sect-end",
		// 14
		"pageBottom", "page-bottom",
		// 16
		"beneathText", "beneath-text",
		// 18
		"docEnd", "doc-end",
		// 20
		"top", "center", "both", "bottom",
		// 24
		"hyphen", "period", "colon", "emDash", "em-dash", "enDash", "en-dash",
		// 31
		"newPage", "new-page", "newSection", "new-section",
		// 35
		"page", "text",
		// 37
		"allPages", "all-pages",  "firstPage", "first-page", "notFirstPage", "not-first-page",
		// 43
		"landscape", "portrait",
		// 45
		"evenPage", "even-page", "nextColumn", "next-column", "nextPage", "next-page", "oddPage", "odd-page"
	);
	
	static int parseRestart(String val) 
	{
		switch (valueNames.indexOf(val)) {
			case 0: // Continuous / continuous
				return 0;

			case 1: // EachSect / each-sect
			case 2:
				return 1;

			case 3: // EachPage / each-page
			case 4:
				return 2;

			default:
				return 0;
		}
	}
	
	static String formatRestart(int val, boolean docx)
	{
		if (val == 0)
			return "";

		switch (val) {
			case 0:
				return "continuous";

			case 1:
				if (docx)
					return "eachSect";
				return "each-sect";

			case 2:
				if (docx)
					return "eachPage";
				return "each-page";

			default: return "";
		}
	}
	
	static int parseGridType(String val)
	{
		switch (valueNames.indexOf(val)) {
			case 5: // LinesAndChars / lines-and-chars
			case 6:
				return 1;

			case 7: // Lines / lines
				return 2;

			case 8: // SnapToChars / snap-to-chars
			case 9:
				return 3;

			default: return 0;
		}
	}

	static String formatGridType(int val, boolean docx)
	{
		switch (val) {
			case 1:
				if (docx) return "linesAndChars";
				return "lines-and-chars";
			case 2: return "lines";
			case 3:
				if (docx)
					return "snapToChars";
				return "snap-to-chars";
				
			default: return "";
		}
	}

	static int parseHeaderType(String val, boolean isHeader)
	{
		switch (valueNames.indexOf(val)) {
			case 10: // Even / even
				if (isHeader)
					return 0;
				return 2;

			case 11: // First / first
				if (isHeader)
					return 4;
				return 5;

			default:
				if (isHeader)
					return 1;
				return 3;
		}
	}
	
	/**
	 * The header or footer type of a reference's w:type (see parseHeaderType).
	 */
	static int parseHeaderFooterType(String val, boolean isHeader)
	{
		return parseHeaderType(val, isHeader);
	}

	static String formatHeaderType(int val, boolean docx)
	{
		switch (val) {
			case 0:
			case 2:
				return "even";

			case 1:
			case 3:
				if (docx)
					return "default";
				return "odd";

			case 4:
			case 5:
				return "first";

			default:
				throw new IllegalStateException("Unknown header footer type.");
		}
	}

	static int parseNotePlacement(String val)
	{
		// default: sectEnd
		switch (valueNames.indexOf(val)) {
			case 12: // SectEnd / sect-end
			case 13:
				return 0;

			case 14: // PageBottom / page-bottom
			case 15:
				return 1;

			case 16: // BeneathText / beneath-text
			case 17:
				return 2;

			case 18: // DocEnd / doc-end
			case 19:
				return 3;

			default:
				return 0;
		}
	}

	/**
	 * The position of the notes (w:pos of footnotePr and endnotePr), under the names the settings
	 * readers use: the note placement.
	 */
	static int parseStart(String val)
	{
		return parseNotePlacement(val);
	}

	static int parsePosition(String val)
	{
		return parseNotePlacement(val);
	}

	/**
	 * The restart rule of the note numbers (w:numRestart), under the name the Word 2003 settings
	 * reader uses.
	 */
	static int parseRestartRule(String val)
	{
		return parseRestart(val);
	}

	static String formatNotePlacement(int val, boolean docx)
	{
		switch (val) {
			case 0:
				if (docx)
					return "sectEnd";
				return "sect-end";

			case 1:
				if (docx)
					return "pageBottom";
				return "page-bottom";

			case 2:
				if (docx)
					return "beneathText";
				return "beneath-text";

			case 3:
				if (docx)
					return "docEnd";
				return "doc-end";

			default: return "";
		}
	}

	static int parseVerticalAlign(String val)
	{
		// default: top
		switch (valueNames.indexOf(val)) {
			case 20: // Top / top
				return 0; // AlignTop

			case 21: // Center / center
				return 1; // AlignCenter

			case 22: // Both / both
				return 2; // AlignJustify

			case 23: // Bottom / bottom
				return 3; // AlignBottom

			default: return 0; // AlignTop;
		}
	}
	
	static String formatVerticalAlign(int val)
	{
		switch (val) {
			case 0: return "top";
			case 1: return "center";
			case 2: return "both";
			case 3: return "bottom";
			
			default: return "";
		}
	}

	static int parseChapterSeparator(String val)
	{
		// default: hyphen
		switch (valueNames.indexOf(val)) {
			case 24: // Hyphen / hyphen
				return 0;

			case 25: // Period / period
				return 1;

			case 26: // Colon / colon
				return 2;

			case 27: // EmDash / em-dash
			case 28:
				return 3;

			case 29: // EnDash / en-dash
			case 30:
				return 4;

			default: return 0;
		}
	}

	static String formatChapterSeparator(int val, boolean docx)
	{
		switch (val) {
			case 0: return "hyphen";
			case 1: return "period";
			case 2: return "colon";
			case 3:
				if (docx)
					return "emDash";
				return "em-dash";
			case 4:
				if (docx)
					return "enDash";
				return "en-dash";
				
			default: return "";
		}
	}

	static int parseBreakType(String val)
	{
		// default: newPage
		switch (valueNames.indexOf(val)) {
			case 31: // NewPage / new-page
			case 32:
				return 0;

			case 33: // NewSection / new-section
			case 34:
				return 1;

			case 0: // Continuous / continuous
				return 2;

			default: return 0;
		}
	}
	
	static String formatBreakType(int val, boolean docx)
	{
		switch (val) {
			case 0:
				if (docx)
					return "newPage";
				return "new-page";

			case 1:
				if (docx)
					return "newSection";
				return "new-section";

			case 2: return "continuous";

			default: return "";
		}
	}

	static int parseOffsetFrom(String val)
	{
		// default: page
		switch (valueNames.indexOf(val)) {
			case 35: // Page / page
				return 1;

			case 36: // Text / text
				return 0;

			default: return 1;
		}
	}
	
	static String formatOffsetFrom(int val)
	{
		switch (val) {
			case 0: return "text";
			case 1: return "page";

			default: return "";
		}
	}

	static int parseDisplayPages(String val)
	{
		// default: all-pages
		switch (valueNames.indexOf(val)) {
			case 37: // AllPages / all-pages
			case 38:
				return 0;

			case 39: // FirstPage / first-page
			case 40:
				return 1;

			case 41: // NotFirstPage Not-first-page
			case 42:
				return 2;

			default: return 0;
		}
	}

	static String formatDisplayPages(int val, boolean docx)
	{
		switch (val) {
			case 0:
				if (docx)
					return "allPages";
				return "all-pages";
			case 1:
				if (docx)
					return "firstPage";
				return "first-page";
			case 2:
				if (docx)
					return "notFirstPage";
				return "not-first-page";
			
			default: return "";
		}
	}

	static int parseOrientation(String val)
	{
		// default: portrait
		switch (valueNames.indexOf(val)) {
			case 43: // LandScape / landscape
				return 2;

			case 44: // Portrait / portrait
			default:
				return 1;
		}
	}

	/**
	 * Formats the page orientation.
	 */
	static String formatOrientation(int val)
	{
		switch (val) {
			case 1:
				return "portrait";
			case 2:
				return "landscape";
			default:
				return "";
		}
	}

	static int parseSectionStart(String val)
	{
		// default: nextPage
		switch (valueNames.indexOf(val)) {
			case 0: // Continuous / continuous
				return 0; // StartContinuous

			case 45: // EvenPage / even-page
			case 46:
				return 3; // StartEvenPage

			case 47: // NextColumn / next-column
			case 48:
				return 1; // StartNewColumn
				
			case 49: // NextPage / next-page
			case 50:
				return 2; // StartNewPage
			
			case 51: // 	OddPage / odd-page
			case 52:
				return 4; // StartOddPage;

			default: return 2; // StartNewPage
		}
	}

	static String formatSectionStart(int val, boolean docx)
	{

		switch (val) {
			case 0: return "continuous";

			case 3:
				if (docx)
					return "evenPage";
				return "even-page";

			case 1:
				if (docx)
					return "nextColumn";
				return "next-column";
				
			case 2:
				if (docx)
					return "nextPage";
				return "next-page";
			
			case 4:
				if (docx)
					return "oddPage";
				return "odd-page";

			default: return "";
		}
	}

	/**
	 * The w:type of a header or footer reference (see formatHeaderType).
	 */
	static String headerFooterTypeName(int val, boolean docx)
	{
		return formatHeaderType(val, docx);
	}
}
