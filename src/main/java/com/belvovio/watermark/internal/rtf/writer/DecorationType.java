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
	// The border colour of a table with a rules or frame attribute (HTML rendering rules, tables).
	static final DecorationType RULES_BORDER_COLOR = new DecorationType("black");
	static final DecorationType AUTO = new DecorationType("auto");
	static final DecorationType ZERO = new DecorationType("0");
	static final DecorationType ABSOLUTE = new DecorationType("absolute");
	static final DecorationType VISIBLE = new DecorationType("visible");
	static final DecorationType COLLAPSE = new DecorationType("collapse");
	static final DecorationType SEPARATE = new DecorationType("separate");
	static final DecorationType CENTER = new DecorationType("center");
	static final DecorationType PRE = new DecorationType("pre");
	static final DecorationType NOWRAP = new DecorationType("nowrap");
	static final DecorationType PRE_WRAP = new DecorationType("pre-wrap");
	// The same keywords under the names the table attribute mapper uses.
	static final DecorationType none = new DecorationType("none");
	static final DecorationType solid = new DecorationType("solid");
	static final DecorationType initialValue = new DecorationType("initial");
	static final DecorationType auto = AUTO;
	static final DecorationType table = new DecorationType("table");
	static final DecorationType separate = SEPARATE;
	static final DecorationType collapse = COLLAPSE;
	static final DecorationType left = new DecorationType("left");
	static final DecorationType right = new DecorationType("right");

	DecorationType(String keyword)
	{
		super(keyword);
	}
}
