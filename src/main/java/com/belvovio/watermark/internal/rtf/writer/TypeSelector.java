package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * A type selector (Selectors Level 3, 6.1): elements of one name, in any namespace; "*" is the
 * universal selector, of no specificity.
 */
final class TypeSelector extends CssSelector
{
	private final String name;

	TypeSelector(String name)
	{
		// HTML element names are ASCII case-insensitive.
		this.name = name.toLowerCase(Locale.ROOT);
	}

	final String getName()
	{
		return name;
	}

	final boolean isUniversal()
	{
		return "*".equals(name);
	}

	@Override
	Specificity getSpecificity()
	{
		return new Specificity(0, 0, isUniversal() ? 0 : 1);
	}

	@Override
	String getStyleName()
	{
		return name;
	}

	@Override
	String getText(boolean omitNamespace)
	{
		return omitNamespace ? name : "*|" + name;
	}
}
