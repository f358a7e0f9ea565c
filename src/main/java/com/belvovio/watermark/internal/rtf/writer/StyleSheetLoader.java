package com.belvovio.watermark.internal.rtf.writer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The style sheets of an HTML document (CSS 2.1, 4): the style elements and the style sheets its
 * link elements name (rel stylesheet, loaded through the resources against the base address),
 * and those their @import rules name, in document order. Read from them: the style rules whose
 * selectors the importer matches (type, class, the two together, the universal selector; a
 * selector with combinators, ids, attributes or pseudo-classes is passed over), the @page rules
 * and the @font-face rules; @media rules give those of the media screen, print and all.
 */
final class StyleSheetLoader
{
	private final String baseUri;
	private final HtmlImporterContext resources;
	private final ArrayList<Object> rules = new ArrayList<Object>();
	private final ArrayList<PageRule> pageRules = new ArrayList<PageRule>();
	private final ArrayList<CssStyle> fontFaceRules = new ArrayList<CssStyle>();
	private int imports;

	StyleSheetLoader(String baseUri, HtmlImporterContext resources, List<CssStyleRule> defaults)
	{
		this.baseUri = baseUri;
		this.resources = resources;
		if (defaults != null)
		{
			rules.addAll(defaults);
		}
	}

	/** Reads the style sheets of the document whose root element is given. */
	void load(HtmlElement root) throws Exception
	{
		walk(root);
	}

	private void walk(HtmlElement element) throws Exception
	{
		String name = element.getElementName().toLowerCase(Locale.ROOT);
		if ("style".equals(name))
		{
			parse(element.getInnerText());
			return;
		}
		if ("link".equals(name) && "stylesheet".equalsIgnoreCase(element.getAttributeValue("rel", "").trim()))
		{
			loadSheet(element.getAttributeValue("href", ""));
			return;
		}
		for (Object child : element.getChildren())
		{
			if (child instanceof HtmlElement)
			{
				walk((HtmlElement) child);
			}
		}
	}

	private void loadSheet(String href) throws Exception
	{
		if (href.length() == 0 || resources == null || imports++ > 32)
		{
			return;
		}
		byte[] data = resources.loadData(baseUri, href);
		if (data != null)
		{
			parse(new String(data, StandardCharsets.UTF_8));
		}
	}

	/** The style rules read (CssStyleRule), in order. */
	Iterable getStyleSheets()
	{
		return rules;
	}

	Iterable getPageRules()
	{
		return pageRules;
	}

	/** The declarations of each @font-face rule. */
	Iterable getFontFaceRules()
	{
		return fontFaceRules;
	}

	/** Reads the rules of style sheet text. */
	void parse(String text) throws Exception
	{
		String css = text.replaceAll("(?s)/\\*.*?\\*/", " ").replace("<!--", " ").replace("-->", " ");
		int i = 0;
		while (i < css.length())
		{
			int open = css.indexOf('{', i);
			int semicolon = css.indexOf(';', i);
			String head = css.substring(i, open < 0 ? css.length() : open).trim();
			if (head.startsWith("@") && (open < 0 || (semicolon >= 0 && semicolon < open)))
			{
				// A statement at-rule (@import, @charset, @namespace).
				int end = semicolon < 0 ? css.length() : semicolon;
				String statement = css.substring(i, end).trim();
				if (statement.toLowerCase(Locale.ROOT).startsWith("@import"))
				{
					loadSheet(importAddress(statement.substring(7).trim()));
				}
				i = end + 1;
				continue;
			}
			if (open < 0)
			{
				break;
			}
			int close = blockEnd(css, open);
			String body = css.substring(open + 1, close);
			String lower = head.toLowerCase(Locale.ROOT);
			if (lower.startsWith("@media"))
			{
				String media = lower.substring(6).trim();
				if (media.length() == 0 || media.contains("all") || media.contains("screen") || media.contains("print"))
				{
					parse(body);
				}
			}
			else if (lower.startsWith("@page"))
			{
				String pageName = head.substring(5).trim();
				pageRules.add(new PageRule(new PageSelector(new PageName(pageName)), body));
			}
			else if (lower.startsWith("@font-face"))
			{
				fontFaceRules.add(CssStyleMapper.parseDeclarations(body));
			}
			else if (!head.startsWith("@"))
			{
				ArrayList<CssSelector> selectors = new ArrayList<CssSelector>();
				for (String part : head.split(","))
				{
					CssSelector selector = selector(part.trim());
					if (selector != null)
					{
						selectors.add(selector);
					}
				}
				if (!selectors.isEmpty())
				{
					rules.add(new CssStyleRule(selectors, CssStyleMapper.parseDeclarations(body)));
				}
			}
			i = close + 1;
		}
	}

	private static int blockEnd(String css, int open)
	{
		int depth = 0;
		for (int k = open; k < css.length(); k++)
		{
			char c = css.charAt(k);
			if (c == '{')
				depth++;
			else if (c == '}' && --depth == 0)
				return k;
		}
		return css.length();
	}

	private static String importAddress(String text)
	{
		String address = text;
		if (address.toLowerCase(Locale.ROOT).startsWith("url("))
		{
			address = address.substring(4, Math.max(4, address.indexOf(')')));
		}
		address = address.trim();
		int space = address.indexOf(' ');
		if (space > 0 && !(address.startsWith("\"") || address.startsWith("'")))
			address = address.substring(0, space);
		if (address.length() >= 2 && (address.charAt(0) == '"' || address.charAt(0) == '\''))
		{
			int end = address.indexOf(address.charAt(0), 1);
			address = address.substring(1, end < 0 ? address.length() : end);
		}
		return address;
	}

	/** A selector the importer matches, or null for another. */
	static CssSelector selector(String text)
	{
		if (!text.matches("(\\*|[A-Za-z][A-Za-z0-9-]*)?(\\.[A-Za-z_-][A-Za-z0-9_-]*)?") || text.length() == 0)
		{
			return null;
		}
		int dot = text.indexOf('.');
		String type = dot < 0 ? text : text.substring(0, dot);
		String className = dot < 0 ? null : text.substring(dot + 1);
		if (className == null)
		{
			return new TypeSelector(type);
		}
		if (type.length() == 0)
		{
			return new ClassSelector(className);
		}
		return new CombinedSelector(new TypeSelector(type), new ClassSelector(className));
	}
}
