package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * The display of an element as the importer reads it. The display types number the values of
 * CSS 2.1's display property: 0 inline, 1 block, 2 inline-block, 3 list-item, 4 run-in, 5 table,
 * 6 inline-table, 7 table-row-group, 8 table-header-group, 9 table-footer-group, 10 table-row,
 * 11 table-column-group, 12 table-column, 13 table-cell, 14 table-caption, 15 none (as the HTML
 * converter tells list items, 3, tables, 5 and 6, and hidden boxes, 15, by them).
 */
final class CssHelper
{
	private static final String[] DISPLAY = {"inline", "block", "inline-block", "list-item", "run-in", "table", "inline-table",
		"table-row-group", "table-header-group", "table-footer-group", "table-row", "table-column-group", "table-column",
		"table-cell", "table-caption", "none"};

	private CssHelper()
	{
	}

	/** The display type the style gives; inline (0) where it gives none or one of no such name. */
	static int getDisplayType(CssStyle style)
	{
		String display = style == null ? null : style.getValue("display");
		if (display != null)
		{
			String name = display.toLowerCase(Locale.ROOT);
			for (int i = 0; i < DISPLAY.length; i++)
			{
				if (DISPLAY[i].equals(name))
				{
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Whether the element is block-level (CSS 2.1, 9.2.1: display block, list-item or table); where
	 * the style gives no display, by the element's own rendering (BuiltInStyles).
	 */
	static boolean isBlockLevel(HtmlElement element, CssStyle style)
	{
		int type = style != null && style.getProperty("display") != null ? getDisplayType(style)
			: getDisplayType(BuiltInStyles.getDefaultStyle(element.getElementName()));
		return type == 1 || type == 3 || type == 5;
	}

	/** Whether boxes of the display type lay out their content as blocks (margins and paddings make indents). */
	static boolean isBlockDisplay(int displayType)
	{
		return displayType == 1 || displayType == 3 || displayType == 5 || displayType == 13 || displayType == 14;
	}
}
