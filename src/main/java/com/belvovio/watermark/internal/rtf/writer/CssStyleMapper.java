/*
 * Both entry points, map for a style's properties and parseDeclarations for raw text, lowercase
 * each property name and pass it with its value text to expand. expand switches on the name and
 * writes longhands into a fresh CssStyle through setFour, setBorder and setFont, or copies the
 * declaration unchanged. isBorderStyle and isColor sort the value tokens, and the input is never
 * modified.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * Turns the declarations of a rule or style attribute into the properties the importer reads:
 * each shorthand property in its longhands (CSS 2.1: margin and padding, 8.3 and 8.4, one to four
 * values for top, right, bottom, left; border, border-top ... border-left, border-width,
 * border-style and border-color, 8.5; font, 15.8; background, 14.2.1; list-style, 12.5.1), the
 * rest as they stand, later declarations replacing earlier ones.
 */
final class CssStyleMapper
{
	private static final String[] SIDES = {"top", "right", "bottom", "left"};

	CssStyle map(CssStyle style)
	{
		CssStyle result = new CssStyle();
		if (style == null)
		{
			return result;
		}
		for (CssProperty property : style)
		{
			// The values go back to text so both entry points share expand, and the name is
			// lowercased because every case label is lowercase.
			expand(property.getName().toLowerCase(Locale.ROOT), property.getValues().toString(), result);
		}
		return result;
	}

	/** The declarations of CSS text ("name: value; ..."; !important is dropped), shorthands expanded. */
	static CssStyle parseDeclarations(String text)
	{
		CssStyle result = new CssStyle();
		if (text == null)
		{
			return result;
		}
		for (String declaration : text.split(";"))
		{
			int colon = declaration.indexOf(':');
			// A colon at index 0 or none at all skips the piece, such as a declaration with no
			// name or the empty piece after a trailing semicolon.
			if (colon <= 0)
			{
				continue;
			}
			String value = declaration.substring(colon + 1).trim();
			// Lowercasing only finds the marker, so "!IMPORTANT" is dropped too while the value
			// keeps its case: "Red !important" becomes "Red".
			int important = value.toLowerCase(Locale.ROOT).indexOf("!important");
			if (important >= 0)
			{
				value = value.substring(0, important).trim();
			}
			expand(declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT), value, result);
		}
		return result;
	}

	private static void expand(String name, String value, CssStyle result)
	{
		// An empty or blank value splits into one empty token, so parts[0] always exists for
		// setFour.
		String[] parts = value.trim().split("\\s+");
		switch (name)
		{
			case "margin":
			case "padding":
				setFour(result, name + "-", "", parts);
				break;
			case "border-width":
			case "border-style":
			case "border-color":
				// substring(6) keeps the text after "border", so "border-color: red" sets
				// border-top-color through border-left-color.
				setFour(result, "border-", name.substring(6), parts);
				break;
			case "border":
				for (String side : SIDES)
				{
					setBorder(result, "border-" + side, parts);
				}
				break;
			case "border-top":
			case "border-right":
			case "border-bottom":
			case "border-left":
				setBorder(result, name, parts);
				break;
			case "background":
				// A token that is neither a url nor a colour, such as "no-repeat", is dropped.
				for (String part : parts)
				{
					if (part.startsWith("url("))
						result.setProperty("background-image", part);
					else if (isColor(part))
						result.setProperty("background-color", part);
				}
				break;
			case "list-style":
				for (String part : parts)
				{
					String lower = part.toLowerCase(Locale.ROOT);
					// Any token not a url or a position becomes the type: "square inside" sets
					// type square and position inside.
					if (lower.startsWith("url("))
						result.setProperty("list-style-image", part);
					else if ("inside".equals(lower) || "outside".equals(lower))
						result.setProperty("list-style-position", part);
					else
						result.setProperty("list-style-type", part);
				}
				break;
			case "font":
				// The whole value goes in because setFont splits it again and rejoins the family
				// words.
				setFont(result, value.trim());
				break;
			default:
				result.setProperty(name, value);
				break;
		}
	}

	private static void setFour(CssStyle result, String prefix, String suffix, String[] parts)
	{
		String top = parts[0];
		// Missing sides copy their opposite: "1px 2px" gives top 1px, right 2px, bottom 1px, left
		// 2px, and "1px 2px 3px" gives left 2px.
		String right = parts.length > 1 ? parts[1] : top;
		String bottom = parts.length > 2 ? parts[2] : top;
		String left = parts.length > 3 ? parts[3] : right;
		String[] values = {top, right, bottom, left};
		for (int i = 0; i < SIDES.length; i++)
		{
			result.setProperty(prefix + SIDES[i] + suffix, values[i]);
		}
	}

	private static void setBorder(CssStyle result, String prefix, String[] parts)
	{
		for (String part : parts)
		{
			String lower = part.toLowerCase(Locale.ROOT);
			// The style keyword is tested first, then a length or thin, medium or thick as width,
			// and any other non-empty token as colour: "1px solid red" sets width 1px, style solid
			// and color red.
			if (isBorderStyle(lower))
				result.setProperty(prefix + "-style", part);
			else if (CssStyle.parseValue(part) instanceof CssLength || "thin".equals(lower) || "medium".equals(lower) || "thick".equals(lower))
				result.setProperty(prefix + "-width", part);
			else if (part.length() != 0)
				result.setProperty(prefix + "-color", part);
		}
	}

	/** font: [style] [variant] [weight] size[/line-height] family (CSS 2.1, 15.8). */
	private static void setFont(CssStyle result, String value)
	{
		String[] parts = value.split("\\s+");
		int i = 0;
		// Leading style, variant and weight keywords and "normal" are consumed, and the first
		// other token ends the loop and is read as the size.
		for (; i < parts.length; i++)
		{
			String lower = parts[i].toLowerCase(Locale.ROOT);
			if ("italic".equals(lower) || "oblique".equals(lower))
				result.setProperty("font-style", parts[i]);
			else if ("small-caps".equals(lower))
				result.setProperty("font-variant", parts[i]);
			else if ("bold".equals(lower) || "bolder".equals(lower) || "lighter".equals(lower) || lower.matches("[1-9]00"))
				result.setProperty("font-weight", parts[i]);
			else if (!"normal".equals(lower))
				break;
		}
		// With no size token, only the leading keywords are set.
		if (i >= parts.length)
		{
			return;
		}
		String size = parts[i];
		// "12px/1.5" sets line-height 1.5 and font-size 12px.
		int slash = size.indexOf('/');
		if (slash >= 0)
		{
			result.setProperty("line-height", size.substring(slash + 1));
			size = size.substring(0, slash);
		}
		result.setProperty("font-size", size);
		StringBuilder family = new StringBuilder();
		// The tokens after the size are rejoined with single spaces, so "Times New Roman, serif"
		// stays one family list.
		for (i++; i < parts.length; i++)
		{
			family.append(family.length() == 0 ? "" : " ").append(parts[i]);
		}
		if (family.length() != 0)
		{
			result.setProperty("font-family", family.toString());
		}
	}

	private static boolean isBorderStyle(String value)
	{
		// The callers pass a lowercased token, so "SOLID" counts as a style.
		switch (value)
		{
			case "none":
			case "hidden":
			case "dotted":
			case "dashed":
			case "solid":
			case "double":
			case "groove":
			case "ridge":
			case "inset":
			case "outset":
				return true;
			default:
				return false;
		}
	}

	private static boolean isColor(String value)
	{
		return value.startsWith("#") || value.toLowerCase(Locale.ROOT).startsWith("rgb(") || BorderLine.parseColor(value) != null
			|| "transparent".equalsIgnoreCase(value);
	}
}
