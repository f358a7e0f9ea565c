package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.OverflowException;

public class NumberParser
{
	/**
	 * currPos[0] is read as the start and overwritten with the end of the consumed text. E.g.
	 * "12ab" in radix 10 with flag 8192 parses 12 and sets currPos[0] to 2. Empty or invalid text
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public static long stringToLong(String s, int radix, int flags, int[] currPos)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}

		int start = currPos[0];
		int end;

		// with flag 8192 only the digits from the current position on are read
		if (flags == 8192)
		{
			end = findNumberEnd(s, radix, start);
		}
		else
		{
			end = s.length();
		}

		s = s.substring(start, end);
		currPos[0] = end;

		return Long.parseLong(s, radix);
	}

	/**
	 * A '-' is accepted only at the start; scanning stops at the first character that is not a
	 * digit in radix.
	 */
	private static int findNumberEnd(String s, int radix, int start)
	{
		int index = start;
		if (start < s.length() && s.charAt(start) == '-')
		{
			++index;
		}

		while (index < s.length())
		{
			if (Character.digit(s.charAt(index), radix) == -1)
				break;
			++index;
		}
		return index;
	}

	/**
	 * Reads a whole decimal integer into result[0]; false (and 0) when the text is not one. The
	 * styles are the number-style flags: 1 allows leading white space, 2 trailing white space and
	 * 4 a leading sign (7, the integer style, allows all three). The provider is not used: the
	 * digits are the invariant ones.
	 */
	public static boolean tryParse(String s, int styles, Object provider, long[] result)
	{
		result[0] = 0;
		if (s == null)
		{
			return false;
		}
		int start = 0;
		int end = s.length();
		if ((styles & 1) != 0)
		{
			while (start < end && Character.isWhitespace(s.charAt(start)))
				++start;
		}
		if ((styles & 2) != 0)
		{
			while (end > start && Character.isWhitespace(s.charAt(end - 1)))
				--end;
		}
		if (start < end && (s.charAt(start) == '-' || s.charAt(start) == '+') && (styles & 4) == 0)
		{
			return false;
		}
		String digits = s.substring(start, end);
		if (digits.startsWith("+"))
		{
			digits = digits.substring(1);
			if (digits.startsWith("-") || digits.startsWith("+"))
				return false;
		}
		try
		{
			result[0] = Long.parseLong(digits);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/** The whole decimal integer s stands for, or Integer.MIN_VALUE when s is not one. */
	public static int tryParseInt(String s)
	{
		long[] value = new long[1];
		if (!tryParse(s, 7, null, value) || value[0] < Integer.MIN_VALUE || value[0] > Integer.MAX_VALUE)
			return Integer.MIN_VALUE;
		return (int) value[0];
	}

	/** Reads a whole decimal integer (white space around and a sign allowed). */
	public static long parseLong(String s)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		long[] value = new long[1];
		if (!tryParse(s, 7, null, value))
			throw new InvalidFormatException("Input string was not in a correct format.");
		return value[0];
	}

	public static int parseInt(String s)
	{
		long value = parseLong(s);
		if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
			throw new OverflowException("Value was either too large or too small for an Int32.");
		return (int) value;
	}

	public static boolean tryParse(String s, long[] result)
	{
		return tryParse(s, 7, null, result);
	}

	public static boolean tryParseLong(String s, long[] result)
	{
		return tryParse(s, 7, null, result);
	}

	/**
	 * Single.TryParse(s, out result): styles Float | AllowThousands (167), the invariant culture; a
	 * value beyond the range of a float fails.
	 */
	public static boolean tryParse(String s, float[] result)
	{
		double[] value = new double[1];
		if (s == null || !tryParseDouble(s, 167, null, value)
				|| !Double.isNaN(value[0]) && !Double.isInfinite(value[0]) && Math.abs(value[0]) > Float.MAX_VALUE)
		{
			result[0] = 0.0F;
			return false;
		}
		result[0] = (float) value[0];
		return true;
	}

	/** Int64.Parse(s, styles, provider); the provider is taken as the invariant one. */
	public static long parse(String s, int styles, Object provider)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}
		return com.belvovio.watermark.internal.util.NumberHelper.parseLong(s, styles);
	}

	/** Double.TryParse(s, styles, provider, out result); the provider is taken as the invariant one. */
	public static boolean tryParseDouble(String s, int styles, Object provider, double[] result)
	{
		return com.belvovio.watermark.internal.util.NumberHelper.tryParseDouble(s, styles, provider, result);
	}

	/** Byte.Parse(s, styles, provider): the value must lie in 0..255; the provider is taken as the invariant one. */
	public static byte parseByte(String s, int styles, Object provider)
	{
		long value = parse(s, styles, provider);
		if (value < 0 || value > 255)
		{
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		}
		return (byte) value;
	}

	/** Int64.ToString(): invariant decimal text. */
	public static String longToString(long value)
	{
		return Long.toString(value);
	}

	/** Int64.ToString(provider): invariant decimal text. */
	public static String toString(Long value, Object provider)
	{
		return Long.toString(value);
	}

	/** Convert.ToInt32(Int32): the value itself. */
	public static int toInteger(int value)
	{
		return value;
	}

	/**
	 * A number as .NET Single.Parse reads it with the provider's symbols: white space around it
	 * allowed, the provider's decimal separator; anything else fails (NumberFormatException).
	 */
	public static float parseFloat(String s, java.text.DecimalFormatSymbols provider) {
		String text = s.trim();
		if (provider.getDecimalSeparator() != '.') {
			if (text.indexOf('.') >= 0) {
				throw new NumberFormatException("Input string was not in a correct format.");
			}
			text = text.replace(provider.getDecimalSeparator(), '.');
		}
		return Float.parseFloat(text);
	}

	/**
	 * .NET Single.TryParse with the styles given (white space 1 and 2, a leading sign 4,
	 * parentheses 16, a decimal point 32, thousands separators 64, an exponent 128; 167 is
	 * NumberStyles.Float) and the provider's symbols: the number in result[0] and true, or 0 and
	 * false where the text is not one.
	 */
	public static boolean tryParseFloat(String s, int styles, java.text.DecimalFormatSymbols provider, float[] result) {
		result[0] = 0f;
		if (s == null) {
			return false;
		}
		String text = s;
		if ((styles & 1) != 0) {
			text = text.replaceAll("^\\s+", "");
		}
		if ((styles & 2) != 0) {
			text = text.replaceAll("\\s+$", "");
		}
		boolean negative = false;
		if ((styles & 16) != 0 && text.length() > 1 && text.startsWith("(") && text.endsWith(")")) {
			negative = true;
			text = text.substring(1, text.length() - 1);
		} else if ((styles & 4) != 0 && (text.startsWith("-") || text.startsWith("+"))) {
			negative = text.startsWith("-");
			text = text.substring(1);
		}
		if ((styles & 64) != 0) {
			text = text.replace(String.valueOf(provider.getGroupingSeparator()), "");
		}
		char separator = provider.getDecimalSeparator();
		StringBuilder pattern = new StringBuilder("\\d*");
		if ((styles & 32) != 0) {
			pattern.append("(").append(java.util.regex.Pattern.quote(String.valueOf(separator))).append("\\d*)?");
		}
		if ((styles & 128) != 0) {
			pattern.append("([eE][-+]?\\d+)?");
		}
		if (text.isEmpty() || !text.matches(pattern.toString()) || !text.matches(".*\\d.*")) {
			return false;
		}
		if (separator != '.') {
			text = text.replace(separator, '.');
		}
		float value = Float.parseFloat(text);
		result[0] = negative ? -value : value;
		return true;
	}
}
