package com.belvovio.watermark.internal.rtf.writer;

import java.util.LinkedHashMap;

/**
 * An element of an HTML document being imported: its name and its attributes, by lower-case
 * name in their order.
 */
class HtmlElement
{
	private final String name;
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private HtmlElement parentElement;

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
	 * The element that holds this one; null for the root.
	 */
	final HtmlElement getParentElement()
	{
		return parentElement;
	}

	final void setParentElement(HtmlElement value)
	{
		parentElement = value;
	}
}
