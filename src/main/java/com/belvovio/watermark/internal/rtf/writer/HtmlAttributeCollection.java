package com.belvovio.watermark.internal.rtf.writer;

/**
 * The attributes of an HTML element being imported, as a collection over the element's own.
 */
final class HtmlAttributeCollection
{
	private final HtmlElement element;

	HtmlAttributeCollection(HtmlElement element)
	{
		this.element = element;
	}

	/**
	 * The attribute of the name (ASCII case-insensitive, as HTML attribute names are), or null.
	 */
	HtmlAttribute getAttribute(String name)
	{
		String value = element.getAttribute(name);
		return value == null ? null : new HtmlAttribute(name, value);
	}

	/**
	 * Sets the attribute on the element.
	 */
	void add(HtmlAttribute attribute)
	{
		element.setAttribute(attribute.getName(), attribute.getValue());
	}

	String getAttributeValue(String name, String defaultValue)
	{
		return element.getAttributeValue(name, defaultValue);
	}

	/**
	 * The attribute's value read by the HTML rules for parsing integers (leading white space, an
	 * optional sign, then digits up to the first other character), or the default where the
	 * element has no such attribute or its value holds no digits.
	 */
	int getIntValue(String name, int defaultValue)
	{
		String value = element.getAttribute(name);
		if (value == null)
		{
			return defaultValue;
		}
		int index = 0;
		while (index < value.length() && (value.charAt(index) == ' ' || value.charAt(index) == '\t'
			|| value.charAt(index) == '\n' || value.charAt(index) == '\f' || value.charAt(index) == '\r'))
		{
			index++;
		}
		boolean negative = false;
		if (index < value.length() && (value.charAt(index) == '-' || value.charAt(index) == '+'))
		{
			negative = value.charAt(index) == '-';
			index++;
		}
		long result = 0;
		int digits = 0;
		while (index < value.length() && value.charAt(index) >= '0' && value.charAt(index) <= '9'
			&& result <= Integer.MAX_VALUE)
		{
			result = result * 10 + (value.charAt(index) - '0');
			index++;
			digits++;
		}
		if (digits == 0 || result > Integer.MAX_VALUE)
		{
			return defaultValue;
		}
		return (int) (negative ? -result : result);
	}
}
