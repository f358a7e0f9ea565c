package com.belvovio.watermark.internal.rtf.writer;

/**
 * Helpers of the HTML exporter.
 */
final class HtmlExportUtil
{
	private HtmlExportUtil()
	{
	}

	/**
	 * The HTML align (and CSS text-align) name of a horizontal rule's alignment (MS-ODRAW alignHR,
	 * as the importer sets it from the rule's margins: 0 left, 1 centre, 2 right).
	 */
	static String getAlignmentName(int alignment)
	{
		switch (alignment)
		{
			case 1:
				return "center";
			case 2:
				return "right";
			default:
				return "left";
		}
	}

	/**
	 * The paragraph formatting that stands for the paragraph: its style's, expanded over the
	 * styles that one is based on, with the paragraph's own over it (ECMA-376 Part 1, 17.7.2); a
	 * new collection, apart from the paragraph's and the styles'.
	 */
	static ParagraphProperties2 getParagraphProperties(ParaHost paragraph)
	{
		CharacterStyle style = paragraph.getParagraphFormat().getStyle();
		ParagraphProperties2 result = style != null ? style.expandParagraphProperties(1) : new ParagraphProperties2();
		paragraph.getParagraphProperties().copyTo(result);
		return result;
	}

	/** Whether the paragraph stands in a text frame, its own or its style's (see getParagraphProperties). */
	static boolean isInsideFrame(ParaHost paragraph)
	{
		return getParagraphProperties(paragraph).isFramed();
	}
}
