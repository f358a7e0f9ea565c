package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The markups the HTML parser keeps beside HTML (HtmlExtension); an element of a prefix no
 * extension takes (v:, o: without "vml") is passed over with what it holds.
 */
final class HtmlExtensionSet
{
	private final ArrayList<HtmlExtension> extensions = new ArrayList<HtmlExtension>();

	void add(HtmlExtension extension)
	{
		extensions.add(extension);
	}

	boolean contains(String name)
	{
		for (HtmlExtension extension : extensions)
		{
			if (extension.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/** Whether an element of the name is kept: a name without a prefix, or one of an extension's prefixes. */
	boolean keepsElement(String elementName)
	{
		int colon = elementName.indexOf(':');
		if (colon < 0)
			return true;
		String prefix = elementName.substring(0, colon).toLowerCase(java.util.Locale.ROOT);
		if ("v".equals(prefix) || "o".equals(prefix) || "w".equals(prefix) || "x".equals(prefix))
			return contains("vml");
		return true;
	}
}
