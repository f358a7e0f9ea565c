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
}
