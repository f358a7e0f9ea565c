package com.belvovio.watermark.internal.rtf.writer;

/**
 * A :before or :after pseudo element on the importer's element stack (CSS 2.1, 12.1): the
 * generated box, its style and the content it generates. A pseudo element has no pseudo elements
 * of its own.
 */
final class PseudoElementInfo extends ElementInfo
{
	private final CssStyle style;
	private final int pseudoElementId;
	private final ContentValue content;

	PseudoElementInfo(HtmlElement element, CssStyle style, int pseudoElementId, ContentValue content)
	{
		super(element);
		this.style = style;
		this.pseudoElementId = pseudoElementId;
		this.content = content;
	}

	@Override
	CssStyle getComputedStyle()
	{
		return style;
	}

	@Override
	CssStyle getPseudoElementStyle(int id)
	{
		return id == 0 ? style : null;
	}

	@Override
	ContentValue getContent()
	{
		return content;
	}

	@Override
	int getPseudoElementId()
	{
		return pseudoElementId;
	}
}
