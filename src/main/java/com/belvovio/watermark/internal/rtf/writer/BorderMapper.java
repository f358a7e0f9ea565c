package com.belvovio.watermark.internal.rtf.writer;

/**
 * A style's borders as a paragraph's (ECMA-376 17.3.1.24 pBdr: top 1350, left 1360, bottom 1370,
 * right 1380): each side the style gives a border style, as BorderLine reads it, with the side's
 * padding as the border's distance from the text (CSS 2.1, 8.4).
 */
final class BorderMapper
{
	private static final String[] SIDES = {"top", "left", "bottom", "right"};
	private static final int[] KEYS = {1350, 1360, 1370, 1380};

	private BorderMapper()
	{
	}

	static void apply(CssStyle style, ParaShapeInfo format)
	{
		if (style == null)
		{
			return;
		}
		for (int i = 0; i < SIDES.length; i++)
		{
			if (style.getProperty("border-" + SIDES[i] + "-style") == null)
			{
				continue;
			}
			BorderInfo border = new BorderInfo();
			BorderLine.of(style, SIDES[i]).setBorder(border);
			double padding = style.getLength("padding-" + SIDES[i]);
			if (!Double.isNaN(padding) && border.isVisible())
			{
				border.setSpacing(padding);
			}
			format.setAttr(KEYS[i], border);
		}
	}
}
