package com.belvovio.watermark.internal.rtf.writer;

/**
 * Builds a CSS style from properties and other styles: a property set later replaces the one of
 * the same name set before (CSS 2.1, 6.4.1).
 */
final class CssStyleBuilder
{
	private CssStyle style = new CssStyle();

	CssStyleBuilder()
	{
	}

	/**
	 * Starts from the properties of a style.
	 */
	CssStyleBuilder(CssStyle style)
	{
		addAll(style);
	}

	/**
	 * Sets a property; a null property (one the source style doesn't set) leaves the style as it is.
	 */
	final void setProperty(CssProperty property)
	{
		if (property != null)
			style.setProperty(property);
	}

	/**
	 * Sets every property of a style, in its order; a null style adds nothing.
	 */
	final void addAll(CssStyle source)
	{
		if (source == null)
			return;
		for (CssProperty property : source)
			style.setProperty(property);
	}

	final void remove(String name)
	{
		style.remove(name);
	}

	/**
	 * The style built; the builder goes on with a copy, so later changes don't alter it.
	 */
	final CssStyle build()
	{
		CssStyle result = style;
		style = new CssStyle();
		for (CssProperty property : result)
			style.setProperty(property);
		return result;
	}
}
