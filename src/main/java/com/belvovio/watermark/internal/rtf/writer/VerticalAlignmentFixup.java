package com.belvovio.watermark.internal.rtf.writer;

/**
 * A floating picture written in a table cell of fixed height whose content is not at the top:
 * once the cell's markup is complete, the picture's element is placed at the cell's vertical
 * alignment.
 */
final class VerticalAlignmentFixup
{
	private final OutputElement element;

	VerticalAlignmentFixup(OutputElement element)
	{
		this.element = element;
	}

	OutputElement getElement()
	{
		return element;
	}
}
