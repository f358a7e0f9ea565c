package com.belvovio.watermark.internal.rtf.writer;

/**
 * The block formatting the HTML converter gives what it builds from an element's style: a table
 * takes the style's direction (CSS 2.1, 9.10 direction rtl: its columns run right to left,
 * ECMA-376 17.4.1 bidiVisual).
 */
final class BlockStyleStack
{
	void applyStyles(RowCollection3 table, CssStyle style)
	{
		if (table != null && SchemeColors.getDirection(style) != 0)
		{
			table.setBidi(SchemeColors.getDirection(style) == 2);
		}
	}

	private final java.util.ArrayList<CssStyle> styles = new java.util.ArrayList<CssStyle>();

	/** Enters a block whose style the paragraphs inside take. */
	void push(CssStyle style)
	{
		styles.add(style);
	}

	void pop()
	{
		styles.remove(styles.size() - 1);
	}

	/** The paragraph takes the background of the innermost block that gives one (CSS 2.1, 14.2: it shows through). */
	void applyTo(ParaHost paragraph)
	{
		for (int i = styles.size() - 1; i >= 0; i--)
		{
			if (styles.get(i) != null && styles.get(i).getProperty("background-color") != null)
			{
				TableLayout.apply(styles.get(i), paragraph.getParagraphFormat());
				return;
			}
		}
	}

	/** The paragraph takes the style's background, else that of the blocks around it. */
	void apply(ParaHost paragraph, CssStyle style)
	{
		if (style != null && style.getProperty("background-color") != null)
		{
			TableLayout.apply(style, paragraph.getParagraphFormat());
		}
		else
		{
			applyTo(paragraph);
		}
	}
}
