package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element the importer makes rather than reads, such as the box of a :before or :after pseudo
 * element's generated content (CSS 2.1, 12.1).
 */
final class SyntheticElement extends HtmlElement
{
	private boolean generated;

	SyntheticElement(String name)
	{
		super(name);
	}

	@Override
	boolean isGenerated()
	{
		return generated;
	}

	void setGenerated(boolean value)
	{
		generated = value;
	}
}
