package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An @page rule (CSS Paged Media 3, 4): the pages it selects and the declarations for them
 * (page size, margins...).
 */
final class PageRule
{
	private final ArrayList<PageSelector> selectors = new ArrayList<PageSelector>();
	private final CssStyle style;

	PageRule(PageSelector selector, CssStyle style)
	{
		if (selector != null)
			selectors.add(selector);
		this.style = style == null ? new CssStyle() : style;
	}

	/**
	 * A rule of one selector, its declarations given as CSS text ("name:value; name:value").
	 */
	PageRule(PageSelector selector, String declarations)
	{
		this(selector, parseDeclarations(declarations));
	}

	final List<PageSelector> getSelectors()
	{
		return Collections.unmodifiableList(selectors);
	}

	final CssStyle getStyle()
	{
		return style;
	}

	/**
	 * The rule as a style sheet writes it: "@page name { declarations }".
	 */
	final String toCssText()
	{
		StringBuilder text = new StringBuilder("@page");
		for (int i = 0; i < selectors.size(); i++)
		{
			String selector = selectors.get(i).toCssText();
			if (selector.length() != 0)
				text.append(i == 0 ? " " : ", ").append(selector);
		}
		return text.append(" { ").append(style.toCssText()).append(" }").toString();
	}

	@Override
	public String toString()
	{
		return toCssText();
	}

	// Declarations are separated by ';' and name and value by the first ':' (CSS 2.1, 4.1.8);
	// one without a name or value is dropped, as a parser drops a malformed declaration.
	private static CssStyle parseDeclarations(String text)
	{
		CssStyle style = new CssStyle();
		if (text == null)
			return style;
		for (String declaration : text.split(";"))
		{
			int colon = declaration.indexOf(':');
			if (colon <= 0)
				continue;
			String name = declaration.substring(0, colon).trim();
			String value = declaration.substring(colon + 1).trim();
			if (name.length() != 0 && value.length() != 0)
				style.setProperty(name, value);
		}
		return style;
	}
}
