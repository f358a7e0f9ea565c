package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.util.Locale;

/**
 * One border edge as CSS gives it (CSS 2.1, 8.5: style, width, colour) and the rules of the
 * collapsing border model that decide between two borders meeting at an edge (17.6.2.1): 'hidden'
 * wins over everything, 'none' loses to everything, the wider wins, then by style in the order
 * double, solid, dashed, dotted, ridge, outset, groove, inset. Written to a document border as
 * the MS-DOC BrcType of its style.
 */
final class BorderLine implements Comparable<BorderLine>
{
	private static final String[] STYLE_ORDER = {"inset", "groove", "outset", "ridge", "dotted", "dashed", "solid", "double"};
	private static final int[] BRC_TYPES = {27, 25, 26, 24, 6, 7, 1, 3};
	private static final BorderLine NONE = new BorderLine("none", 0.0, null);

	private final String style;
	private final double width;
	private final Color2 color;

	/**
	 * A border of the style (a CSS border-style keyword), width in points and colour (null for the
	 * automatic colour).
	 */
	BorderLine(String style, double width, Color2 color)
	{
		this.style = style == null ? "none" : style.toLowerCase(Locale.ROOT);
		this.width = width;
		this.color = color;
	}

	/**
	 * No border ('none').
	 */
	static BorderLine none()
	{
		return NONE;
	}

	/**
	 * The border a style gives one side ("top", "right", "bottom", "left"): its border-*-style,
	 * border-*-width (medium where not given) and border-*-color.
	 */
	static BorderLine of(CssStyle cssStyle, String side)
	{
		if (cssStyle == null)
			return NONE;
		String style = cssStyle.getValue("border-" + side + "-style");
		if (style == null)
			return NONE;
		CssProperty widthProperty = cssStyle.getProperty("border-" + side + "-width");
		double width = widthProperty == null ? SchemeColors.getBorderWidth(new CssValue("medium"))
			: SchemeColors.getBorderWidth(widthProperty.getValue());
		return new BorderLine(style, width, parseColor(cssStyle.getPropertyValue("border-" + side + "-color")));
	}

	final String getStyle()
	{
		return style;
	}

	final double getWidth()
	{
		return width;
	}

	final Color2 getColor()
	{
		return color;
	}

	/**
	 * Whether a line is drawn: a style other than none and hidden, of some width.
	 */
	final boolean isVisible()
	{
		return !"none".equals(style) && !"hidden".equals(style) && width > 0.0;
	}

	/**
	 * Positive where this border wins over the other at a shared edge, negative where the other
	 * wins, 0 where neither does (CSS 2.1, 17.6.2.1).
	 */
	@Override
	public int compareTo(BorderLine other)
	{
		boolean hidden = "hidden".equals(style);
		boolean otherHidden = "hidden".equals(other.style);
		if (hidden || otherHidden)
			return hidden == otherHidden ? 0 : hidden ? 1 : -1;
		boolean none = !isVisible();
		boolean otherNone = !other.isVisible();
		if (none || otherNone)
			return none == otherNone ? 0 : none ? -1 : 1;
		if (width != other.width)
			return width > other.width ? 1 : -1;
		return Integer.compare(styleRank(style), styleRank(other.style));
	}

	/**
	 * Sets the document border to this one: its line style (MS-DOC BrcType), width and colour.
	 */
	final void setBorder(BorderInfo border)
	{
		if (border == null)
			return;
		int rank = styleRank(style);
		border.setLineStyle(isVisible() && rank >= 0 ? BRC_TYPES[rank] : 0);
		border.setLineWidth(isVisible() ? width : 0.0);
		border.setColor(color == null ? Color2.EMPTY : color);
	}

	private static int styleRank(String style)
	{
		for (int i = 0; i < STYLE_ORDER.length; i++)
		{
			if (STYLE_ORDER[i].equals(style))
				return i;
		}
		return -1;
	}

	/**
	 * A CSS colour (CSS 2.1, 4.3.6): #rgb, #rrggbb, rgb(r, g, b) with numbers or percentages, or a
	 * colour keyword; null for none or a value that is no colour.
	 */
	static Color2 parseColor(String text)
	{
		if (text == null)
			return null;
		String value = text.trim().toLowerCase(Locale.ROOT);
		try
		{
			if (value.startsWith("#"))
			{
				String hex = value.substring(1);
				if (hex.length() == 3)
					hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
				if (hex.length() != 6)
					return null;
				int rgb = Integer.parseInt(hex, 16);
				return Color2.fromRgb((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
			}
			if (value.startsWith("rgb(") && value.endsWith(")"))
			{
				String[] parts = value.substring(4, value.length() - 1).split(",");
				if (parts.length != 3)
					return null;
				int[] components = new int[3];
				for (int i = 0; i < 3; i++)
				{
					String part = parts[i].trim();
					double number = part.endsWith("%") ? Double.parseDouble(part.substring(0, part.length() - 1)) * 2.55
						: Double.parseDouble(part);
					components[i] = (int) Math.max(0, Math.min(255, Math.round(number)));
				}
				return Color2.fromRgb(components[0], components[1], components[2]);
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		if ("transparent".equals(value) || "currentcolor".equals(value) || value.isEmpty())
			return null;
		Color2 named = Color2.fromName(value);
		return named.toArgb() == 0 ? null : named;
	}

	private static final String[] SIDE_NAMES = {"bottom", "left", "right", "top"};

	/** The border a style gives a side by its index (0 bottom, 1 left, 2 right, 3 top); see of. */
	static BorderLine fromStyle(CssStyle cssStyle, int side)
	{
		return of(cssStyle, SIDE_NAMES[side]);
	}

	/** Whether the style gives the side no border style at all. */
	final boolean isEmpty()
	{
		return this == NONE;
	}

	/** Sets the document border to this one (setBorder). */
	final void applyTo(BorderInfo border)
	{
		setBorder(border);
	}
}
