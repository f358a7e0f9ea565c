package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashSet;
import java.util.Locale;

/**
 * An element as the style sheet's selectors see it: its name, its classes, the declarations of its
 * style attribute, and the element it stands in.
 */
final class ElementSelector
{
	private final String name;
	private final HashSet<String> classes = new HashSet<String>();
	private final CssStyle inlineStyle;
	private final ElementSelector parent;

	private ElementSelector(String name, String classNames, CssStyle inlineStyle, ElementSelector parent)
	{
		this.name = name == null ? "" : name.toLowerCase(Locale.ROOT);
		if (classNames != null)
		{
			for (String className : classNames.trim().split("\\s+"))
			{
				if (className.length() != 0)
					classes.add(className);
			}
		}
		this.inlineStyle = inlineStyle;
		this.parent = parent;
	}

	/** An element of the name, standing in none. */
	static ElementSelector create(String name)
	{
		return new ElementSelector(name, null, null, null);
	}

	/** An element of the name standing in the parent. */
	static ElementSelector createChild(String name, ElementSelector parent)
	{
		return new ElementSelector(name, null, null, parent);
	}

	/** The element of the document with its class and style attributes, standing in the parent. */
	static ElementSelector of(HtmlElement element, ElementSelector parent)
	{
		String style = element.getAttributeValue("style", "");
		String type = "ol".equalsIgnoreCase(element.getElementName()) ? element.getAttributeValue("type", "") : "";
		if (type.length() == 1 && "1aAiI".indexOf(type.charAt(0)) >= 0)
			style = "list-style-type: " + new String[] {"decimal", "lower-alpha", "upper-alpha", "lower-roman", "upper-roman"}["1aAiI".indexOf(type.charAt(0))] + "; " + style;
		return new ElementSelector(element.getElementName(), element.getAttributeValue("class", ""),
			style.length() == 0 ? null : CssStyleMapper.parseDeclarations(style), parent);
	}

	String getName()
	{
		return name;
	}

	ElementSelector getParent()
	{
		return parent;
	}

	/** The declarations of the style attribute; null where it has none. */
	CssStyle getInlineStyle()
	{
		return inlineStyle;
	}

	boolean hasClass(String className)
	{
		return classes.contains(className);
	}

	/** Whether the selector selects this element (type, class, or both of one sequence). */
	boolean matches(CssSelector selector)
	{
		if (selector instanceof TypeSelector)
		{
			TypeSelector type = (TypeSelector) selector;
			return type.isUniversal() || type.getName().equals(name);
		}
		if (selector instanceof ClassSelector)
		{
			return hasClass(((ClassSelector) selector).getClassName());
		}
		if (selector instanceof CombinedSelector)
		{
			CombinedSelector combined = (CombinedSelector) selector;
			return matches(combined.getFirst()) && matches(combined.getSecond());
		}
		return false;
	}
}
