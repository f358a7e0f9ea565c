package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * Writes the CSS of the HTML export as the style attribute of the current element: a style as it
 * stands, and the styles of a table, a row and a cell from their formatting (CSS 2.1, 17 tables;
 * lengths in points).
 */
final class StyleAttributeWriter
{
	private static final String[] SIDES = {"bottom", "left", "right", "top"};

	private final HtmlMarkupWriter writer;

	StyleAttributeWriter(HtmlMarkupWriter writer)
	{
		this.writer = writer;
	}

	/** Writes the style's properties; an empty style writes no attribute. */
	final void writeStyle(CssStyle style)
	{
		if (style != null && style.getCount() > 0)
		{
			writer.writeStyleAttribute(style.toCssText());
		}
	}

	/**
	 * The table's style: its indent from the left margin (points), and collapsed borders unless
	 * its rows keep room between their cells, which is then the border spacing.
	 */
	final void writeTableStyle(RowCollection3 table, double leftIndent)
	{
		CssStyle style = new CssStyle();
		if (leftIndent != 0)
		{
			style.setLength("margin-left", leftIndent, 4);
		}
		if (TableLayout.hasCellSpacing(table))
		{
			style.setLength("border-spacing", TableLayout.getCellSpacing(table), 4);
		}
		else
		{
			style.setProperty("border-collapse", "collapse");
		}
		writeStyle(style);
	}

	/** The row's style: the height its format gives (ECMA-376 17.4.80 trHeight), where it gives one. */
	final void writeRowStyle(RowSpanInfo row)
	{
		CssStyle style = new CssStyle();
		double height = row.getRowLayout().getHeight();
		if (height > 0)
		{
			style.setLength("height", height, 4);
		}
		writeStyle(style);
	}

	/**
	 * The cell's style: its width over the columns it spans, its paddings, its vertical alignment
	 * and its four borders.
	 */
	final void writeCellStyle(CellSource cell)
	{
		CssStyle style = new CssStyle();
		CellFormat format = cell.getWrapperFormat();
		if (cell.getWidth() > 0)
		{
			style.setLength("width", cell.getWidth(), 4);
		}
		style.setLength("padding-left", format.getLeftPadding() / 20.0, 4);
		style.setLength("padding-right", format.getRightPadding() / 20.0, 4);
		style.setProperty("vertical-align", cell.getVerticalAlignment() == 1 ? "middle" : cell.getVerticalAlignment() == 2 ? "bottom" : "top");
		BorderCollection borders = format.getBorders();
		for (int i = 0; i < SIDES.length; i++)
		{
			BorderInfo border = borders.getBorder(i);
			if (!border.isVisible())
			{
				continue;
			}
			StringBuilder value = new StringBuilder();
			value.append(new CssLength(border.getLineWidth(), 4)).append(' ');
			value.append(ShapeUtils.getLineStyleName(border.getLineStyle()));
			if (!border.getColor().isEmpty())
			{
				value.append(String.format(Locale.ROOT, " #%06x", border.getColor().toArgb() & 0xFFFFFF));
			}
			style.setProperty("border-" + SIDES[i], value.toString());
		}
		writeStyle(style);
	}

	/** Writes the declarations onto the current element's style (a later one of a property winning). */
	final void writeStyles(StyleDeclarations declarations)
	{
		String text = declarations == null ? "" : declarations.toCssText();
		if (text.length() != 0)
		{
			writer.writeStyleAttribute(text);
		}
	}

	/**
	 * The style of a section's block: a section after the first that starts on a new page (2), an
	 * even (3) or an odd one (4) begins a new page in print (CSS 2.1, 13.3.1 page-break-before).
	 */
	final void writeSectionStyles(Section section)
	{
		int start = section.getPageSetup().getSectionStart();
		if (section.getPreviousSibling() != null && start >= 2 && start <= 4)
		{
			CssStyle style = new CssStyle();
			style.setProperty("page-break-before", "always");
			writeStyle(style);
		}
	}
}
