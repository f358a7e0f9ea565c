package com.belvovio.watermark.internal.rtf.writer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * The elements that are blocks in HTML's rendering (the HTML Standard, 15.3.3 and 15.3.7: the
 * flow content the user agent style sheet displays as block).
 */
final class HtmlVisibilityChecker
{
	private static final HashSet<String> BLOCK_NAMES = new HashSet<String>(Arrays.asList("address", "article", "aside",
		"blockquote", "body", "center", "dd", "details", "dialog", "dir", "div", "dl", "dt", "fieldset", "figcaption",
		"figure", "footer", "form", "h1", "h2", "h3", "h4", "h5", "h6", "header", "hgroup", "hr", "html", "legend",
		"li", "listing", "main", "menu", "nav", "ol", "p", "plaintext", "pre", "search", "section", "summary", "table",
		"ul", "xmp"));

	HtmlVisibilityChecker()
	{
	}

	/**
	 * Whether the element is displayed: it has no hidden attribute, and neither its style
	 * attribute, nor the last of the style sheet's rules that select it, nor its built-in style
	 * gives it display none.
	 */
	boolean isVisible(HtmlElement element, Iterable rules)
	{
		if (element.getAttributeOrNull("hidden") != null)
			return false;
		String inline = element.getAttributeValue("style", "");
		if (inline.length() != 0)
		{
			String display = CssStyleMapper.parseDeclarations(inline).getValue("display");
			if (display != null)
				return !"none".equalsIgnoreCase(display);
		}
		ElementSelector selector = ElementSelector.of(element, null);
		String display = null;
		if (rules != null)
		{
			for (Object rule : rules)
			{
				if (!(rule instanceof CssStyleRule))
					continue;
				for (CssSelector cssSelector : ((CssStyleRule) rule).getSelectors())
				{
					if (selector.matches(cssSelector) && ((CssStyleRule) rule).getStyle().getValue("display") != null)
						display = ((CssStyleRule) rule).getStyle().getValue("display");
				}
			}
		}
		if (display == null)
			display = BuiltInStyles.getDefaultStyle(element.getElementName()).getValue("display");
		return display == null || !"none".equalsIgnoreCase(display);
	}

	static boolean isBlockName(String elementName)
	{
		return elementName != null && BLOCK_NAMES.contains(elementName.toLowerCase(Locale.ROOT));
	}
}
