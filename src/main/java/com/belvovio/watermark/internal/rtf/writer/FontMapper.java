package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.util.Locale;

/**
 * A style's font properties as a run's (CSS 2.1, 15; 14.1 color; 16.5 text-transform; 16.4
 * letter-spacing; 10.8.1 vertical-align): the first family (the generic families as the fonts
 * that stand for them), the size in points, bold from a weight of 600 or more (bold, bolder),
 * italic, small capitals, the colour, capitals, the spacing between letters, subscript and
 * superscript, hidden text for visibility hidden. A relative size (em, a percentage, larger,
 * smaller) is taken from the run's own size where relative sizes are calculated, and left as it
 * is otherwise.
 */
final class FontMapper
{
	private FontMapper()
	{
	}

	static void apply(CssStyle style, FontFormat format, boolean calculateRelativeFontSize)
	{
		if (style == null)
		{
			return;
		}
		FontNames families = FontNames.parse(style.getPropertyValue("font-family"));
		if (families.getFirst() != null)
		{
			format.setName(genericFamily(families.getFirst()));
		}
		CssProperty size = style.getProperty("font-size");
		if (size != null && size.getValue() != null)
		{
			double points = SchemeColors.toPoints(size.getValue());
			if (Double.isNaN(points) && calculateRelativeFontSize)
			{
				points = relativeSize(size.getValue(), format.getSize() > 0 ? format.getSize() : 12.0);
			}
			if (!Double.isNaN(points) && points > 0)
			{
				format.setSize(points);
			}
		}
		String weight = style.getValue("font-weight");
		if (weight != null)
		{
			String w = weight.toLowerCase(Locale.ROOT);
			if ("bold".equals(w) || "bolder".equals(w))
				format.setBold(true);
			else if ("normal".equals(w) || "lighter".equals(w))
				format.setBold(false);
			else if (w.matches("[1-9]00"))
				format.setBold(Integer.parseInt(w) >= 600);
		}
		String fontStyle = style.getValue("font-style");
		if (fontStyle != null)
		{
			String s = fontStyle.toLowerCase(Locale.ROOT);
			format.setItalic("italic".equals(s) || "oblique".equals(s));
		}
		String variant = style.getValue("font-variant");
		if (variant != null)
		{
			format.setSmallCaps("small-caps".equalsIgnoreCase(variant));
		}
		Color2 color = BorderLine.parseColor(style.getPropertyValue("color"));
		if (color != null)
		{
			format.setColor(color.toAwtColor());
		}
		String transform = style.getValue("text-transform");
		if (transform != null)
		{
			format.setAllCaps("uppercase".equalsIgnoreCase(transform));
		}
		double letterSpacing = style.getLength("letter-spacing");
		if (!Double.isNaN(letterSpacing))
		{
			format.setSpacing(letterSpacing);
		}
		String verticalAlign = style.getValue("vertical-align");
		if (verticalAlign != null)
		{
			String v = verticalAlign.toLowerCase(Locale.ROOT);
			if ("super".equals(v))
				format.setSuperscript(true);
			else if ("sub".equals(v))
				format.setSubscript(true);
			else if ("baseline".equals(v))
			{
				format.setSuperscript(false);
				format.setSubscript(false);
			}
		}
		String visibility = style.getValue("visibility");
		if (visibility != null)
		{
			format.setHidden("hidden".equalsIgnoreCase(visibility) || "collapse".equalsIgnoreCase(visibility));
		}
	}

	/** The font that stands for a generic family (CSS 2.1, 15.3.1), or the name as it stands. */
	static String genericFamily(String name)
	{
		switch (name.toLowerCase(Locale.ROOT))
		{
			case "serif":
				return "Times New Roman";
			case "sans-serif":
				return "Arial";
			case "monospace":
				return "Courier New";
			case "cursive":
				return "Comic Sans MS";
			case "fantasy":
				return "Impact";
			default:
				return name;
		}
	}

	private static double relativeSize(CssValue value, double base)
	{
		String text = value.toString().toLowerCase(Locale.ROOT);
		if ("larger".equals(text))
			return base * 1.2;
		if ("smaller".equals(text))
			return base / 1.2;
		if (value instanceof CssLength)
		{
			CssLength length = (CssLength) value;
			switch (length.getUnit())
			{
				case 1:
					return base * length.getValue() / 100.0;
				case 2:
					return base * length.getValue();
				case 3:
					return base * length.getValue() / 2.0;
				default:
					return Double.NaN;
			}
		}
		return Double.NaN;
	}
}
