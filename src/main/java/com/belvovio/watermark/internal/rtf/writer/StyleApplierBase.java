package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Gives the CSS properties of an HTML element from its presentational attributes (the
 * presentational hints of the HTML rendering rules).
 */
abstract class StyleApplierBase
{
	/**
	 * Whether the element is laid out inline.
	 */
	protected abstract boolean isInlineElement();

	protected abstract void applyTableStyles(HtmlElement element, StyleSink styles);

	/**
	 * align gives text-align (left, right, center, justify), bgcolor gives background-color and,
	 * where vertical is set, valign gives vertical-align (top, middle, bottom, baseline).
	 */
	protected final void applyCommonStyles(HtmlElement element, StyleSink styles, boolean vertical)
	{
		String align = StringHelper.toLowerInvariant(element.getAttributeValue("align", "")).trim();
		if ("left".equals(align) || "right".equals(align) || "center".equals(align) || "justify".equals(align))
		{
			styles.add(new StyleProperty("text-align", new CssValue(align)));
		}
		String background = element.getAttribute("bgcolor");
		if (background != null && background.trim().length() != 0)
		{
			styles.add(new StyleProperty("background-color", new CssValue(background.trim())));
		}
		if (vertical)
		{
			String valign = StringHelper.toLowerInvariant(element.getAttributeValue("valign", "")).trim();
			if ("top".equals(valign) || "middle".equals(valign) || "bottom".equals(valign) || "baseline".equals(valign))
			{
				styles.add(new StyleProperty("vertical-align", new CssValue(valign)));
			}
		}
	}

	/**
	 * A border attribute of a positive number of pixels gives solid borders of that width.
	 */
	protected final void applyBorderStyles(HtmlElement element, StyleSink styles)
	{
		int border = AlignmentMap.parseInteger(element.getAttribute("border"));
		if (border > 0)
		{
			CssLength width = new CssLength(border, 6);
			String[] sides = {"top", "right", "bottom", "left"};
			for (String side : sides)
			{
				styles.add(new StyleProperty("border-" + side + "-width", width));
				styles.add(new StyleProperty("border-" + side + "-style", CssValue.SOLID));
			}
		}
	}

	/**
	 * The width and height attributes, as dimension values, give the width and height properties.
	 */
	protected final void applySizeStyles(HtmlElement element, StyleSink styles)
	{
		CssValue width = CssValueParser.parseLength(element.getAttribute("width"));
		if (width != null)
		{
			styles.add(new StyleProperty("width", width));
		}
		CssValue height = CssValueParser.parseLength(element.getAttribute("height"));
		if (height != null)
		{
			styles.add(new StyleProperty("height", height));
		}
	}
}
