package com.belvovio.watermark.internal.rtf.writer;

/**
 * The CSS an inline SVG element stands in (the computed style of its HTML element) as the SVG
 * presentation properties it passes on (SVG 1.1, 6.1 and 6.15: color, fill and the font and text
 * properties are inherited): a style attribute text for the SVG root.
 */
final class CssStyleAdapter
{
	private static final String[] INHERITED = {"color", "fill", "stroke", "font-family", "font-size", "font-style", "font-weight",
		"font-variant", "letter-spacing", "word-spacing", "direction", "visibility"};

	private final CssStyle style;

	CssStyleAdapter(CssStyle style)
	{
		this.style = style;
	}

	/** The inherited properties as declarations ("name: value; ..."); "" where the style gives none. */
	String toDeclarations()
	{
		StringBuilder text = new StringBuilder();
		if (style == null)
			return "";
		for (String name : INHERITED)
		{
			CssProperty property = style.getProperty(name);
			if (property != null)
				text.append(name).append(": ").append(property.getValues()).append("; ");
		}
		return text.toString().trim();
	}
}
