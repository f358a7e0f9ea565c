package com.belvovio.watermark.internal.rtf.writer;

/**
 * A rule of the HTML writer's style sheet (CSS 2.1, 4.1.7): a selector and its declarations.
 */
final class StyleRule
{
	private final Selector selector;
	private final StyleDeclarations declarations;

	StyleRule(Selector selector, StyleDeclarations declarations)
	{
		this.selector = selector;
		this.declarations = declarations;
	}

	final Selector getSelector()
	{
		return selector;
	}

	final StyleDeclarations getDeclarations()
	{
		return declarations;
	}

	/**
	 * The rule as a style sheet writes it: "selector { declarations }".
	 */
	final String toCssText()
	{
		return selector.toCssText() + " { " + declarations.toCssText() + " }";
	}

	@Override
	public String toString()
	{
		return toCssText();
	}
}
