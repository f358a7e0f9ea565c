package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of the document on the importer's element stack, with its computed style and the
 * styles of its :before and :after pseudo elements.
 */
final class SourceElementInfo extends ElementInfo
{
	private final CssStyle style;
	private final CssStyle beforeStyle;
	private final CssStyle afterStyle;

	SourceElementInfo(HtmlElement element, CssStyle style, CssStyle beforeStyle, CssStyle afterStyle)
	{
		super(element);
		this.style = style;
		this.beforeStyle = beforeStyle;
		this.afterStyle = afterStyle;
	}

	@Override
	CssStyle getComputedStyle()
	{
		return style;
	}

	@Override
	CssStyle getPseudoElementStyle(int pseudoElementId)
	{
		switch (pseudoElementId)
		{
			case 0:
				return style;
			case 1:
				return beforeStyle;
			case 2:
				return afterStyle;
			default:
				return null;
		}
	}

	@Override
	ContentValue getContent()
	{
		return null;
	}

	@Override
	int getPseudoElementId()
	{
		return 0;
	}
}
