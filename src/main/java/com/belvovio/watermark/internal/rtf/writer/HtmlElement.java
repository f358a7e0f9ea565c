package com.belvovio.watermark.internal.rtf.writer;

import java.util.LinkedHashMap;

/**
 * An element of an HTML document being imported: its name and its attributes, by lower-case
 * name in their order.
 */
class HtmlElement extends HtmlNode
{
	private final String name;
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private HtmlElement parentElement;
	private final HtmlNodeCollection children = new HtmlNodeCollection();

	HtmlElement(String name)
	{
		this.name = name;
	}

	final String getName()
	{
		return name;
	}

	final void setAttribute(String attributeName, String value)
	{
		attributes.put(attributeName.toLowerCase(), value);
	}

	/**
	 * The attribute's value, or null where the element has no such attribute.
	 */
	final String getAttribute(String attributeName)
	{
		return attributes.get(attributeName.toLowerCase());
	}

	final String getAttributeOrNull(String attributeName)
	{
		return getAttribute(attributeName);
	}

	/**
	 * The attribute's value, or the default where the element has no such attribute.
	 */
	final String getAttributeValue(String attributeName, String defaultValue)
	{
		String value = getAttribute(attributeName);
		return value == null ? defaultValue : value;
	}

	/**
	 * The element's name in lower case.
	 */
	final String getElementName()
	{
		return name == null ? null : name.toLowerCase();
	}

	final String findAttribute(String attributeName)
	{
		return getAttribute(attributeName);
	}

	/**
	 * The element's attributes as a collection.
	 */
	final HtmlAttributeCollection getAttributes()
	{
		return new HtmlAttributeCollection(this);
	}

	/**
	 * The element's child nodes: elements and text nodes.
	 */
	final HtmlNodeCollection getChildren()
	{
		return children;
	}

	/**
	 * Whether the element has no attributes.
	 */
	final boolean hasNoAttributes()
	{
		return attributes.isEmpty();
	}

	/**
	 * The names of the element's attributes, lower-case, in the order they were set.
	 */
	final Iterable<String> getAttributeNames()
	{
		return java.util.Collections.unmodifiableSet(attributes.keySet());
	}

	/**
	 * Whether the element was made by the importer (for generated content, CSS 2.1 12.1), not
	 * read from the document.
	 */
	boolean isGenerated()
	{
		return false;
	}

	/**
	 * The element's first child node, or null.
	 */
	final Object getFirstChild()
	{
		return children.getCount() == 0 ? null : children.get(0);
	}

	/**
	 * The text of the element's descendant text nodes, in document order (DOM textContent).
	 */
	final String getInnerText()
	{
		StringBuilder text = new StringBuilder();
		appendText(text);
		return text.toString();
	}

	private void appendText(StringBuilder text)
	{
		for (Object child : children)
		{
			if (child instanceof HtmlText)
			{
				text.append(((HtmlText) child).getText());
			}
			else if (child instanceof HtmlElement)
			{
				((HtmlElement) child).appendText(text);
			}
		}
	}

	/**
	 * The element with its attributes and content as markup, as the readers of embedded SVG and
	 * MathML take it: each element with an end tag, text and attribute values escaped.
	 */
	final String getOuterHtml()
	{
		StringBuilder markup = new StringBuilder();
		appendMarkup(markup);
		return markup.toString();
	}

	private void appendMarkup(StringBuilder markup)
	{
		markup.append('<').append(name);
		for (java.util.Map.Entry<String, String> attribute : attributes.entrySet())
		{
			markup.append(' ').append(attribute.getKey()).append("=\"");
			appendEscaped(markup, attribute.getValue(), true);
			markup.append('"');
		}
		markup.append('>');
		for (Object child : children)
		{
			if (child instanceof HtmlText)
			{
				appendEscaped(markup, ((HtmlText) child).getText(), false);
			}
			else if (child instanceof HtmlElement)
			{
				((HtmlElement) child).appendMarkup(markup);
			}
		}
		markup.append("</").append(name).append('>');
	}

	private static void appendEscaped(StringBuilder markup, String text, boolean attribute)
	{
		if (text == null)
		{
			return;
		}
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&':
					markup.append("&amp;");
					break;
				case '<':
					markup.append("&lt;");
					break;
				case '>':
					markup.append("&gt;");
					break;
				case '"':
					markup.append(attribute ? "&quot;" : "\"");
					break;
				default:
					markup.append(c);
					break;
			}
		}
	}

	/**
	 * Adds a node (an element or a text node) at the end of the element's children; the node is
	 * then held by this element.
	 */
	final void appendChild(HtmlNode node)
	{
		children.add(node);
		if (node instanceof HtmlElement)
		{
			((HtmlElement) node).setParentElement(this);
		}
		else if (node instanceof HtmlText)
		{
			((HtmlText) node).setParentElement(this);
		}
	}

	/**
	 * The element that holds this one; null for the root.
	 */
	@Override
	final HtmlElement getParentElement()
	{
		return parentElement;
	}

	final void setParentElement(HtmlElement value)
	{
		parentElement = value;
	}

	/**
	 * Whether the element has no content by its kind (the HTML Standard's void elements: area,
	 * base, br, col, embed, hr, img, input, link, meta, param, source, track, wbr).
	 */
	final boolean isSelfClosing()
	{
		switch (getElementName().toLowerCase(java.util.Locale.ROOT))
		{
			case "area":
			case "base":
			case "br":
			case "col":
			case "embed":
			case "hr":
			case "img":
			case "input":
			case "link":
			case "meta":
			case "param":
			case "source":
			case "track":
			case "wbr":
				return true;
			default:
				return false;
		}
	}
}
