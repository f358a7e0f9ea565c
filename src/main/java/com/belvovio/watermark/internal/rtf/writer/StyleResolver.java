package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The document styles the HTML importer makes from the style sheet's selectors, by the name each
 * was made for: a name is registered once, and a later style made for the same name gives way to
 * the first.
 */
final class StyleResolver
{
	private final HashMap<String, CharacterStyle> styles = new HashMap<String, CharacterStyle>();

	/** Registers the style under the name; the style registered under it before, where there is one. */
	CharacterStyle registerStyle(String name, CharacterStyle style)
	{
		CharacterStyle known = styles.get(name);
		if (known != null)
		{
			return known;
		}
		styles.put(name, style);
		return style;
	}
}
