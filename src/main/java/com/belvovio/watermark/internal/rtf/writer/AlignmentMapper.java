package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * A style's text-align (CSS 2.1, 16.2; start and end from CSS Text 3) as a paragraph's alignment
 * (0 left, 1 center, 2 right, 3 justify). A right-to-left paragraph's alignment is taken from its
 * start, which is its right side: CSS right is then its 0 and left its 2.
 */
final class AlignmentMapper
{
	private AlignmentMapper()
	{
	}

	static void apply(CssStyle style, boolean rightToLeft, ParaShapeInfo format)
	{
		String align = style == null ? null : style.getValue("text-align");
		if (align == null)
		{
			return;
		}
		int alignment;
		switch (align.toLowerCase(Locale.ROOT))
		{
			case "left":
				alignment = rightToLeft ? 2 : 0;
				break;
			case "right":
				alignment = rightToLeft ? 0 : 2;
				break;
			case "start":
				alignment = 0;
				break;
			case "end":
				alignment = 2;
				break;
			case "center":
				alignment = 1;
				break;
			case "justify":
				alignment = 3;
				break;
			default:
				return;
		}
		format.setAlignment(alignment);
	}
}
