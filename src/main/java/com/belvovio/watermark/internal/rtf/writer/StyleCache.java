package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The document style resolved for a selector and a style type (1 paragraph, 2 character, 3
 * table). A selector that resolves to no style is kept as the placeholder, so it is not resolved
 * again; get gives null only for a pair not yet resolved.
 */
final class StyleCache
{
	private static final CharacterStyle PLACEHOLDER = CharacterStyle.create(0);

	private final HashMap<String, CharacterStyle> styles = new HashMap<String, CharacterStyle>();

	CharacterStyle get(CssSelector selector, int styleType)
	{
		return styles.get(key(selector, styleType));
	}

	void put(CssSelector selector, int styleType, CharacterStyle style)
	{
		styles.put(key(selector, styleType), style == null ? PLACEHOLDER : style);
	}

	/** Whether the entry stands for no style. */
	static boolean isPlaceholder(CharacterStyle style)
	{
		return style == PLACEHOLDER;
	}

	private static String key(CssSelector selector, int styleType)
	{
		return styleType + ":" + selector.getText(false);
	}
}
