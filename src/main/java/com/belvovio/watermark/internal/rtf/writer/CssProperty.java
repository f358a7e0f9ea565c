package com.belvovio.watermark.internal.rtf.writer;

/**
 * A property of a CSS style: its name and its component values.
 */
class CssProperty implements CssPropertyHandler, StyleAttribute
{
	private final String name;
	private final CssValueList values;

	CssProperty(String name, CssValueList values)
	{
		this.name = name;
		this.values = values;
	}

	CssProperty(String name, CssValue value)
	{
		this(name, new CssValueList(value));
	}

	final String getName()
	{
		return name;
	}

	/**
	 * The property's first value (its only one for most properties).
	 */
	final CssValue getValue()
	{
		return values.getFirst();
	}

	final CssValueList getValues()
	{
		return values;
	}

	/**
	 * The declaration as CSS text: "name:value".
	 */
	final String toCssText()
	{
		return name + ":" + values;
	}

	@Override
	public String toString()
	{
		return toCssText();
	}

	/** A height property as the row's least height (CSS 2.1, 17.5.3: a row is at least as high as its height). */
	@Override
	public void apply(Row row)
	{
		if ("height".equalsIgnoreCase(name))
		{
			double points = SchemeColors.toPoints(getValue());
			if (!Double.isNaN(points) && points > row.getRowFormat().getHeight())
			{
				row.getRowFormat().setHeightRule(0);
				row.getRowFormat().setHeight(points);
			}
		}
	}

	/** A background-color property as the cell's shading (key 3170, ECMA-376 17.4.33 shd fill). */
	@Override
	public void apply(CellFormat cell)
	{
		if ("background-color".equalsIgnoreCase(name))
		{
			com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = BorderLine.parseColor(values.toString());
			if (color != null)
			{
				BorderBox shading = new BorderBox();
				shading.setBackground(color);
				cell.set(3170, shading);
			}
		}
	}

	/**
	 * Sets the page of an @page rule (CSS Paged Media 3) from this property: its size (7.1: a
	 * width and a height, or one length for a square page, or an orientation) where the style
	 * holds it as plain values (a `PageSizeValue` the page format applies itself), and its
	 * margins (margin-top, -right, -bottom, -left, 8.3 of CSS 2.1 as the margin box of the page).
	 * Values that are not absolute lengths set nothing.
	 */
	@Override
	public void applyToPage(PageSetup pageSetup)
	{
		String property = name.toLowerCase(java.util.Locale.ROOT);
		switch (property)
		{
			case "size":
			{
				if (getValue() instanceof PageSizeValue)
				{
					return;
				}
				PageSizeValue size = PageSizeValue.parse(values.toString());
				if (size == null)
				{
					return;
				}
				double width = size.getWidth() == null ? Double.NaN : SchemeColors.toPageLength(size.getWidth());
				double height = size.getHeight() == null ? Double.NaN : SchemeColors.toPageLength(size.getHeight());
				boolean hasSize = !Double.isNaN(width) && !Double.isNaN(height);
				// Landscape (1) turns the page; auto (0) and portrait (2) give landscape only for a
				// page wider than high (2 landscape, 1 portrait).
				pageSetup.setOrientation(size.getOrientation() == 1 || (hasSize && width > height) ? 2 : 1);
				if (hasSize)
				{
					if (size.getOrientation() == 1 && width < height || size.getOrientation() == 2 && width > height)
					{
						double swap = width;
						width = height;
						height = swap;
					}
					pageSetup.setPageWidth(width);
					pageSetup.setPageHeight(height);
				}
				return;
			}
			case "margin-top":
			case "margin-right":
			case "margin-bottom":
			case "margin-left":
			{
				double points = SchemeColors.toPageLength(getValue());
				if (Double.isNaN(points))
				{
					return;
				}
				switch (property)
				{
					case "margin-top":
						pageSetup.setTopMargin(points);
						break;
					case "margin-right":
						pageSetup.setRightMargin(points);
						break;
					case "margin-bottom":
						pageSetup.setBottomMargin(points);
						break;
					default:
						pageSetup.setLeftMargin(points);
						break;
				}
				return;
			}
			default:
				return;
		}
	}
}
