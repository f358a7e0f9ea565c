package com.belvovio.watermark.internal.rtf.writer;

/**
 * A caption of an HTML table (the HTML Standard, 4.9.2 caption), written as a row of its own
 * across the table: above it (a heading) unless its caption-side (CSS 2.1, 17.4.1) or its align
 * attribute puts it at the bottom.
 */
final class CellGroup
{
	private final HtmlElement element;
	private final boolean heading;

	CellGroup(HtmlElement element, boolean heading)
	{
		this.element = element;
		this.heading = heading;
	}

	HtmlElement getElement()
	{
		return element;
	}

	boolean isHeading()
	{
		return heading;
	}
}
