package com.belvovio.watermark.internal.rtf.writer;

/**
 * A class selector (Selectors Level 3, 6.4): elements whose class attribute holds the class.
 */
final class ClassSelector extends CssSelector
{
	private final String className;

	ClassSelector(String className)
	{
		this.className = className;
	}

	final String getClassName()
	{
		return className;
	}

	@Override
	Specificity getSpecificity()
	{
		return new Specificity(0, 1, 0);
	}

	@Override
	String getStyleName()
	{
		return className;
	}

	@Override
	String getText(boolean omitNamespace)
	{
		return "." + className;
	}
}
