package com.belvovio.watermark.internal.rtf.writer;

/**
 * A row group of an HTML table (the HTML Standard, 4.9.5 to 4.9.7: thead, tbody, tfoot; rows
 * outside any stand in an implied tbody): its element, whether it heads the table (thead), and
 * the borders its style attribute gives.
 */
final class RowStyle
{
	private final HtmlElement element;
	private final boolean heading;
	private final BorderSet borders;

	RowStyle(HtmlElement element, boolean heading)
	{
		this.element = element;
		this.heading = heading;
		this.borders = BorderSet.of(HtmlTableModel.inlineStyle(element));
	}

	HtmlElement getElement()
	{
		return element;
	}

	boolean isHeading()
	{
		return heading;
	}

	BorderSet getBorders()
	{
		return borders;
	}
}
