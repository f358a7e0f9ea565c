package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The declarations of a CSS rule or style attribute that the HTML writer builds (CSS 2.1, 4.1.8):
 * each property once, in the order first set; setting a property again replaces its value in place.
 * Lengths take the writer's unit codes (4 points, 6 pixels).
 */
final class StyleDeclarations
{
	private final LinkedHashMap<String, String> declarations = new LinkedHashMap<String, String>();

	/**
	 * Sets a property to a value given as CSS text.
	 */
	final void setValue(String name, String value)
	{
		declarations.put(name, value);
	}

	/**
	 * Sets a property to a length in the given unit (0 a plain number, 1 percent, 2 em, 3 ex,
	 * 4 pt, 5 cm, 6 px, 7 mm, 8 in, 9 pc).
	 */
	final void setLength(String name, double value, int unit)
	{
		setValue(name, formatNumber(value) + unitName(unit));
	}

	/**
	 * Sets a property to a percentage.
	 */
	final void setPercent(String name, double value)
	{
		setLength(name, value, 1);
	}

	/**
	 * Sets a property to a number without a unit (0 needs none: CSS 2.1, 4.3.2).
	 */
	final void setNumber(String name, double value)
	{
		setLength(name, value, 0);
	}

	/**
	 * Sets a property to a colour: #rrggbb, or rgba() where the colour is not opaque (CSS Color
	 * Level 3, 4.2).
	 */
	final void setColor(String name, Color color)
	{
		if (color == null)
			return;
		if (color.getAlpha() == 255)
			setValue(name, String.format(Locale.ROOT, "#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
		else
			setValue(name, String.format(Locale.ROOT, "rgba(%d,%d,%d,%s)", color.getRed(), color.getGreen(), color.getBlue(),
				formatNumber(Math.round(color.getAlpha() / 255.0 * 100.0) / 100.0)));
	}

	/**
	 * Sets the four margins, in points, in the order of the margin shorthand (CSS 2.1, 8.3): top,
	 * right, bottom, left.
	 */
	final void setMargins(double top, double right, double bottom, double left)
	{
		setLength("margin-top", top, 4);
		setLength("margin-right", right, 4);
		setLength("margin-bottom", bottom, 4);
		setLength("margin-left", left, 4);
	}

	/**
	 * The value of a property as CSS text, or null where it is not set.
	 */
	final String getValue(String name)
	{
		return declarations.get(name);
	}

	final int getCount()
	{
		return declarations.size();
	}

	/**
	 * The declarations as the text of a style attribute or rule body: "name:value; name:value".
	 */
	final String toCssText()
	{
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : declarations.entrySet())
		{
			if (text.length() > 0)
				text.append("; ");
			text.append(entry.getKey()).append(':').append(entry.getValue());
		}
		return text.toString();
	}

	@Override
	public String toString()
	{
		return toCssText();
	}

	private static final String[] UNIT_NAMES = {"", "%", "em", "ex", "pt", "cm", "px", "mm", "in", "pc"};

	private static String unitName(int unit)
	{
		return unit > 0 && unit < UNIT_NAMES.length ? UNIT_NAMES[unit] : "";
	}

	/**
	 * A number as CSS writes it: no exponent, at most four decimals, no trailing zeros.
	 */
	static String formatNumber(double value)
	{
		// CSS has no NaN or infinity: a value that isn't a number is written as 0.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "0";
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		String text = new java.math.BigDecimal(value).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return "-0".equals(text) ? "0" : text;
	}
}
