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
}
