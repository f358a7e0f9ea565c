package com.belvovio.watermark.internal.rtf.writer;

/**
 * CSS keyword values that the HTML importer's styles give, among them the defaults of the HTML
 * rendering rules for tables (middle vertical alignment, gray borders, the table group displays).
 */
final class DecorationType extends CssValue
{
	static final DecorationType DEFAULT_VERTICAL_ALIGN = new DecorationType("middle");
	static final DecorationType DEFAULT_BORDER_COLOR = new DecorationType("gray");
	static final DecorationType TABLE_HEADER_GROUP = new DecorationType("table-header-group");
	static final DecorationType TABLE_ROW_GROUP = new DecorationType("table-row-group");
	static final DecorationType TABLE_FOOTER_GROUP = new DecorationType("table-footer-group");
	static final DecorationType HIDDEN = new DecorationType("hidden");
	static final DecorationType RULES_BORDER_STYLE = new DecorationType("solid");

	DecorationType(String keyword)
	{
		super(keyword);
	}
}
