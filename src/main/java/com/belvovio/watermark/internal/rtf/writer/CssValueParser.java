package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the values of HTML presentational attributes into CSS values.
 */
final class CssValueParser
{
	private CssValueParser()
	{
	}

	/**
	 * A dimension value (the HTML rules for parsing dimension values): leading spaces, digits with
	 * an optional fraction, then '%' for a percentage, else pixels. Null where the text has no
	 * number.
	 */
	static CssValue parseLength(String text)
	{
		if (text == null)
		{
			return null;
		}
		String s = text.trim();
		int end = 0;
		while (end < s.length() && Character.isDigit(s.charAt(end)))
		{
			++end;
		}
		if (end == 0)
		{
			return null;
		}
		int fractionEnd = end;
		if (fractionEnd < s.length() && s.charAt(fractionEnd) == '.')
		{
			++fractionEnd;
			while (fractionEnd < s.length() && Character.isDigit(s.charAt(fractionEnd)))
			{
				++fractionEnd;
			}
		}
		double value = Double.parseDouble(s.substring(0, fractionEnd).endsWith(".") ? s.substring(0, end) : s.substring(0, fractionEnd));
		boolean percent = fractionEnd < s.length() && s.charAt(fractionEnd) == '%';
		return new CssLength(value, percent ? 1 : 6);
	}

	/**
	 * A colour by the HTML rules for parsing a legacy colour value: null for an empty value or
	 * transparent; a name as the colour keyword; #rgb as written; any other text as #rrggbb, its
	 * non-hex characters read as 0, padded to three equal parts, each cut to its last eight
	 * characters, leading zeros dropped while longer than two, then its first two.
	 */
	static CssValue parseColor(String text)
	{
		if (text == null)
		{
			return null;
		}
		String s = text.trim();
		if (s.length() == 0 || "transparent".equalsIgnoreCase(s))
		{
			return null;
		}
		if (s.matches("[A-Za-z]+") && isColorName(s.toLowerCase(java.util.Locale.ROOT)))
		{
			return new CssValue(s.toLowerCase(java.util.Locale.ROOT));
		}
		if (s.length() == 4 && s.charAt(0) == '#' && s.substring(1).matches("[0-9A-Fa-f]{3}"))
		{
			return new CssValue(s.toLowerCase(java.util.Locale.ROOT));
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1))
		{
			int c = s.codePointAt(i);
			if (c > 0xFFFF)
			{
				digits.append("00");
			}
			else
			{
				digits.append((char) c);
			}
		}
		if (digits.length() > 128)
		{
			digits.setLength(128);
		}
		if (digits.length() > 0 && digits.charAt(0) == '#')
		{
			digits.deleteCharAt(0);
		}
		for (int i = 0; i < digits.length(); ++i)
		{
			if (Character.digit(digits.charAt(i), 16) < 0)
			{
				digits.setCharAt(i, '0');
			}
		}
		while (digits.length() == 0 || digits.length() % 3 != 0)
		{
			digits.append('0');
		}
		int length = digits.length() / 3;
		String[] parts = {digits.substring(0, length), digits.substring(length, 2 * length), digits.substring(2 * length)};
		if (length > 8)
		{
			for (int i = 0; i < 3; ++i)
			{
				parts[i] = parts[i].substring(length - 8);
			}
			length = 8;
		}
		while (length > 2 && parts[0].charAt(0) == '0' && parts[1].charAt(0) == '0' && parts[2].charAt(0) == '0')
		{
			for (int i = 0; i < 3; ++i)
			{
				parts[i] = parts[i].substring(1);
			}
			--length;
		}
		StringBuilder color = new StringBuilder("#");
		for (int i = 0; i < 3; ++i)
		{
			String part = length > 2 ? parts[i].substring(0, 2) : parts[i];
			color.append(String.format("%02x", Integer.parseInt(part, 16)));
		}
		return new CssValue(color.toString());
	}

	/**
	 * Whether the name is one of the CSS named colours (CSS Color Module Level 4, 6.1).
	 */
	private static boolean isColorName(String name)
	{
		return COLOR_NAMES.contains(name);
	}

	private static final java.util.Set<String> COLOR_NAMES = new java.util.HashSet<String>(java.util.Arrays.asList(
			"aliceblue", "antiquewhite", "aqua", "aquamarine", "azure", "beige", "bisque", "black", "blanchedalmond",
			"blue", "blueviolet", "brown", "burlywood", "cadetblue", "chartreuse", "chocolate", "coral",
			"cornflowerblue", "cornsilk", "crimson", "cyan", "darkblue", "darkcyan", "darkgoldenrod", "darkgray",
			"darkgreen", "darkgrey", "darkkhaki", "darkmagenta", "darkolivegreen", "darkorange", "darkorchid",
			"darkred", "darksalmon", "darkseagreen", "darkslateblue", "darkslategray", "darkslategrey",
			"darkturquoise", "darkviolet", "deeppink", "deepskyblue", "dimgray", "dimgrey", "dodgerblue",
			"firebrick", "floralwhite", "forestgreen", "fuchsia", "gainsboro", "ghostwhite", "gold", "goldenrod",
			"gray", "green", "greenyellow", "grey", "honeydew", "hotpink", "indianred", "indigo", "ivory", "khaki",
			"lavender", "lavenderblush", "lawngreen", "lemonchiffon", "lightblue", "lightcoral", "lightcyan",
			"lightgoldenrodyellow", "lightgray", "lightgreen", "lightgrey", "lightpink", "lightsalmon",
			"lightseagreen", "lightskyblue", "lightslategray", "lightslategrey", "lightsteelblue", "lightyellow",
			"lime", "limegreen", "linen", "magenta", "maroon", "mediumaquamarine", "mediumblue", "mediumorchid",
			"mediumpurple", "mediumseagreen", "mediumslateblue", "mediumspringgreen", "mediumturquoise",
			"mediumvioletred", "midnightblue", "mintcream", "mistyrose", "moccasin", "navajowhite", "navy",
			"oldlace", "olive", "olivedrab", "orange", "orangered", "orchid", "palegoldenrod", "palegreen",
			"paleturquoise", "palevioletred", "papayawhip", "peachpuff", "peru", "pink", "plum", "powderblue",
			"purple", "rebeccapurple", "red", "rosybrown", "royalblue", "saddlebrown", "salmon", "sandybrown",
			"seagreen", "seashell", "sienna", "silver", "skyblue", "slateblue", "slategray", "slategrey", "snow",
			"springgreen", "steelblue", "tan", "teal", "thistle", "tomato", "turquoise", "violet", "wheat", "white",
			"whitesmoke", "yellow", "yellowgreen"));
}
