/*
 * Maps HTML element names to the CSS declaration text each element carries before any author
 * style, in a table filled once in a static block. A lookup lowercases the name, finds the text
 * and parses it into a CssStyle, or returns an empty style for a name the table lacks. The table
 * is filled in order, and a later put for a name replaces an earlier one: the opening loop gives
 * many elements a bare display: block, which the specific entries after it then widen.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;
import java.util.Locale;

/**
 * The styles HTML elements have before any style sheet (the HTML Standard, 15 Rendering: the
 * display of elements, the margins of paragraphs, headings, lists and quotes, the fonts of
 * headings, phrases and preformatted text, the decorations of links, inserted and deleted text).
 */
final class BuiltInStyles
{
	/**
	 * Name to declaration text; filled only by the static block below and never changed after it.
	 */
	private static final HashMap<String, String> DEFAULTS = new HashMap<String, String>();

	static
	{
		String block = "display: block";
		// Every name here starts as a bare block. Those that need margins, fonts or alignment are
		// overwritten further down, so this loop must stay first.
		for (String name : new String[] {"html", "body", "div", "address", "blockquote", "center", "dl", "dd", "dt", "fieldset",
			"form", "figure", "figcaption", "header", "footer", "main", "nav", "section", "article", "aside", "p", "pre",
			"listing", "xmp", "plaintext", "ol", "ul", "menu", "dir", "hr", "h1", "h2", "h3", "h4", "h5", "h6", "legend", "details", "summary"})
		{
			DEFAULTS.put(name, block);
		}
		DEFAULTS.put("body", block);
		// For example, the loop first sets p to display: block, and this put replaces that with
		// the block plus 1em top and bottom margins.
		DEFAULTS.put("p", "display: block; margin-top: 1em; margin-bottom: 1em");
		DEFAULTS.put("blockquote", "display: block; margin: 1em 40px");
		DEFAULTS.put("center", "display: block; text-align: center");
		DEFAULTS.put("dl", "display: block; margin-top: 1em; margin-bottom: 1em");
		DEFAULTS.put("dd", "display: block; margin-left: 40px");
		DEFAULTS.put("pre", "display: block; margin-top: 1em; margin-bottom: 1em; white-space: pre; font-family: monospace");
		DEFAULTS.put("ol", "display: block; margin-top: 1em; margin-bottom: 1em; padding-left: 40px; list-style-type: decimal");
		DEFAULTS.put("ul", "display: block; margin-top: 1em; margin-bottom: 1em; padding-left: 40px; list-style-type: disc");
		DEFAULTS.put("li", "display: list-item");
		DEFAULTS.put("h1", "display: block; font-size: 2em; font-weight: bold; margin-top: 0.67em; margin-bottom: 0.67em");
		DEFAULTS.put("h2", "display: block; font-size: 1.5em; font-weight: bold; margin-top: 0.83em; margin-bottom: 0.83em");
		DEFAULTS.put("h3", "display: block; font-size: 1.17em; font-weight: bold; margin-top: 1em; margin-bottom: 1em");
		DEFAULTS.put("h4", "display: block; font-weight: bold; margin-top: 1.33em; margin-bottom: 1.33em");
		DEFAULTS.put("h5", "display: block; font-size: 0.83em; font-weight: bold; margin-top: 1.67em; margin-bottom: 1.67em");
		DEFAULTS.put("h6", "display: block; font-size: 0.67em; font-weight: bold; margin-top: 2.33em; margin-bottom: 2.33em");
		DEFAULTS.put("hr", "display: block; border-top-style: inset; border-top-width: 1px; border-bottom-style: inset; border-bottom-width: 1px; margin-top: 0.5em; margin-bottom: 0.5em");
		DEFAULTS.put("table", "display: table; border-collapse: separate; border-spacing: 2px");
		DEFAULTS.put("caption", "display: table-caption; text-align: center");
		DEFAULTS.put("thead", "display: table-header-group; vertical-align: middle");
		DEFAULTS.put("tbody", "display: table-row-group; vertical-align: middle");
		DEFAULTS.put("tfoot", "display: table-footer-group; vertical-align: middle");
		DEFAULTS.put("colgroup", "display: table-column-group");
		DEFAULTS.put("col", "display: table-column");
		DEFAULTS.put("tr", "display: table-row; vertical-align: inherit");
		DEFAULTS.put("td", "display: table-cell; vertical-align: inherit; padding: 1px");
		DEFAULTS.put("th", "display: table-cell; vertical-align: inherit; padding: 1px; font-weight: bold; text-align: center");
		// head, title and the other names here had no entry before, so this loop adds entries
		// rather than replacing them.
		for (String name : new String[] {"head", "script", "style", "title", "meta", "link", "base", "template", "noscript"})
		{
			DEFAULTS.put(name, "display: none");
		}
		for (String name : new String[] {"b", "strong"})
		{
			DEFAULTS.put(name, "font-weight: bold");
		}
		// The first loop gave address a bare block; here it gets block plus italic, which keeps
		// the block display that a plain italic entry would drop.
		for (String name : new String[] {"i", "em", "cite", "var", "dfn", "address"})
		{
			DEFAULTS.put(name, "address".equals(name) ? "display: block; font-style: italic" : "font-style: italic");
		}
		for (String name : new String[] {"tt", "code", "kbd", "samp"})
		{
			DEFAULTS.put(name, "font-family: monospace");
		}
		DEFAULTS.put("u", "text-decoration: underline");
		DEFAULTS.put("ins", "text-decoration: underline");
		DEFAULTS.put("a", "color: #0000ee; text-decoration: underline");
		DEFAULTS.put("s", "text-decoration: line-through");
		DEFAULTS.put("strike", "text-decoration: line-through");
		DEFAULTS.put("del", "text-decoration: line-through");
		DEFAULTS.put("sub", "vertical-align: sub; font-size: smaller");
		DEFAULTS.put("sup", "vertical-align: super; font-size: smaller");
		DEFAULTS.put("big", "font-size: larger");
		DEFAULTS.put("small", "font-size: smaller");
	}

	/** The built-in style of the element the selector stands for. */
	CssStyle getStyle(ElementSelector selector)
	{
		// Only the name the selector gives is used; nothing else of the selector reaches the
		// lookup.
		return getDefaultStyle(selector.getName());
	}

	/** The built-in style of an element of the name (ASCII case-insensitive); an empty style for one with none. */
	static CssStyle getDefaultStyle(String elementName)
	{
		// Locale.ROOT keeps the lowercasing the same under any default locale, so H1 and h1 both
		// find the h1 entry; a null name skips the lookup.
		String text = elementName == null ? null : DEFAULTS.get(elementName.toLowerCase(Locale.ROOT));
		// The text is parsed again on each call rather than cached, and a name with no entry gets
		// a new empty CssStyle, never null.
		return text == null ? new CssStyle() : CssStyleMapper.parseDeclarations(text);
	}
}
