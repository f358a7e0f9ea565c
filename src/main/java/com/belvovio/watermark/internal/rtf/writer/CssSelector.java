package com.belvovio.watermark.internal.rtf.writer;

/**
 * A selector of a style rule (Selectors Level 3): its specificity and its text.
 */
abstract class CssSelector
{
	abstract Specificity getSpecificity();

	/**
	 * The selector as CSS text; a type selector names its namespace ("*|h1", any namespace, as an
	 * unprefixed type selector means where no default namespace is declared: CSS Namespaces 3,
	 * 6.1) unless the namespace is to be left out.
	 */
	abstract String getText(boolean omitNamespace);

	/**
	 * The name a document style made from the selector takes: the class of a class selector, the
	 * element of a type selector.
	 */
	abstract String getStyleName();

	@Override
	public String toString()
	{
		return getText(true);
	}
}
