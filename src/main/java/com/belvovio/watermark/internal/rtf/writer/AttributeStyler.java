package com.belvovio.watermark.internal.rtf.writer;

/**
 * Turns the presentational attributes of an HTML element into CSS declarations (the presentational
 * hints of the HTML rendering rules).
 */
abstract class AttributeStyler
{
	protected abstract void applyAttributes(HtmlElement tag, CssDeclarationList styles);

	/**
	 * The attributes that every element has: hidden gives display: none.
	 */
	protected final void applyCommonAttributes(HtmlElement tag, CssDeclarationList styles)
	{
		if (tag.getAttribute("hidden") != null)
		{
			styles.add(new CssDeclaration("display", CssValue.NONE));
		}
	}

	/**
	 * The font declarations an element's attributes give; none by default.
	 */
	protected void applyFontAttributes(HtmlElement tag, CssDeclarationList styles)
	{
	}

	/**
	 * The bgcolor attribute, as a legacy colour value, gives background-color; the background
	 * attribute, where not empty, gives background-image.
	 */
	protected final void applyBackgroundAttributes(HtmlElement tag, CssDeclarationList styles)
	{
		CssValue color = CssValueParser.parseColor(tag.getAttribute("bgcolor"));
		if (color != null)
		{
			styles.add(new CssDeclaration("background-color", color));
		}
		String image = tag.getAttribute("background");
		if (image != null && image.trim().length() != 0)
		{
			styles.add(new CssDeclaration("background-image", new CssValue("url(\"" + image.trim().replace("\"", "\\\"") + "\")")));
		}
	}

	/**
	 * The width and height attributes, as dimension values, give the width and height properties.
	 */
	protected final void applySizeAttributes(HtmlElement tag, CssDeclarationList styles)
	{
		CssValue width = CssValueParser.parseLength(tag.getAttribute("width"));
		if (width != null)
		{
			styles.add(new CssDeclaration("width", width));
		}
		CssValue height = CssValueParser.parseLength(tag.getAttribute("height"));
		if (height != null)
		{
			styles.add(new CssDeclaration("height", height));
		}
	}
}
