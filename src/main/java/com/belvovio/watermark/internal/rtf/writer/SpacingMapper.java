package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * A style's line spacing, first-line indent and breaks as a paragraph's: line-height (CSS 2.1,
 * 10.8.1) a number or percentage as a multiple of single spacing, a length as an exact spacing;
 * text-indent (16.1) as the first-line indent; page-break-before always (13.3.1) as a page break
 * before, page-break-inside avoid as keeping the lines together, page-break-after avoid as
 * keeping with the next.
 */
final class SpacingMapper
{
	private SpacingMapper()
	{
	}

	static void apply(CssStyle style, ParaShapeInfo format)
	{
		if (style == null)
		{
			return;
		}
		double fontSize = style.getLength("font-size");
		if (Double.isNaN(fontSize))
		{
			fontSize = 12.0;
		}
		CssProperty lineHeight = style.getProperty("line-height");
		if (lineHeight != null && lineHeight.getValue() instanceof CssLength)
		{
			CssLength length = (CssLength) lineHeight.getValue();
			if (length.getUnit() == 0)
			{
				format.setAttr(1650, new LineSpacing(2, (int) Math.round(length.getValue() * 240.0)));
			}
			else if (length.getUnit() == 1)
			{
				format.setAttr(1650, new LineSpacing(2, (int) Math.round(length.getValue() * 2.4)));
			}
			else
			{
				double points = MarginStack.length(length, fontSize);
				if (points > 0)
				{
					format.setAttr(1650, new LineSpacing(1, (int) Math.round(points * 20.0)));
				}
			}
		}
		CssProperty textIndent = style.getProperty("text-indent");
		if (textIndent != null)
		{
			format.setFirstLineIndent(MarginStack.length(textIndent.getValue(), fontSize));
		}
		if (isKeyword(style, "page-break-before", "always"))
		{
			format.setPageBreakBefore(true);
		}
		if (isKeyword(style, "page-break-inside", "avoid"))
		{
			format.setKeepTogether(true);
		}
		if (isKeyword(style, "page-break-after", "avoid"))
		{
			format.setKeepWithNext(true);
		}
	}

	private static boolean isKeyword(CssStyle style, String name, String keyword)
	{
		String value = style.getValue(name);
		return value != null && keyword.equals(value.toLowerCase(Locale.ROOT));
	}
}
