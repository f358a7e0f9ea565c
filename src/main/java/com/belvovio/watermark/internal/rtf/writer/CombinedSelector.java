package com.belvovio.watermark.internal.rtf.writer;

/**
 * Two simple selectors that an element matches together, as "p.note" (a type selector and a class
 * selector of one sequence, Selectors Level 3, 4): the specificity is the two added.
 */
final class CombinedSelector extends CssSelector
{
	private final CssSelector first;
	private final CssSelector second;

	CombinedSelector(CssSelector first, CssSelector second)
	{
		this.first = first;
		this.second = second;
	}

	final CssSelector getFirst()
	{
		return first;
	}

	final CssSelector getSecond()
	{
		return second;
	}

	@Override
	Specificity getSpecificity()
	{
		return first.getSpecificity().add(second.getSpecificity());
	}

	/**
	 * The style name of the part that narrows the selection (the class of "p.note"), else of the
	 * first part.
	 */
	@Override
	String getStyleName()
	{
		return second instanceof ClassSelector ? second.getStyleName() : first.getStyleName();
	}

	@Override
	String getText(boolean omitNamespace)
	{
		return first.getText(omitNamespace) + second.getText(omitNamespace);
	}
}
