package com.belvovio.watermark.internal.rtf.writer;

/**
 * The horizontal box of the element being imported (CSS 2.1, 8.1): its left and right paddings
 * as lengths (auto where the style gives none), and whether its style sets its left and right
 * margins.
 */
final class BoxModel
{
	private final CssStyle style;

	BoxModel(CssStyle style)
	{
		this.style = style;
	}

	Length getLeftPadding()
	{
		return style.getLengthProperty("padding-left");
	}

	Length getRightPadding()
	{
		return style.getLengthProperty("padding-right");
	}

	boolean getLeftMargin()
	{
		return style.getProperty("margin-left") != null;
	}

	boolean getRightMargin()
	{
		return style.getProperty("margin-right") != null;
	}
}
