/*
 * Turns cell values into display text by applying spreadsheet-style format codes. formatValue
 * picks a path by runtime type: booleans become TRUE or FALSE, strings pass through, doubles and
 * integers go to formatNumber, and date-time values go to the date path. On the number path
 * formatNumberSection chooses one ';'-separated section, either by a bracketed condition or by
 * sign. formatNumberPattern then rewrites date tokens, handles bracketed currency or locale tags,
 * quoted literals, trailing thousands separators and fractions, and passes the resulting pattern
 * to NumberFormatter. Instances hold no state, so copies are empty and any two instances compare
 * equal.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.DateTimeFormatData;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.ExceptionHandler;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.regex.GroupCollection;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.cells.engine.sheets.internal.support.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.cells.engine.sheets.internal.threading.CultureHolder;

class CellFormatter extends ChartComponent
{
	/**
	 * Regex alternation that formatNumberPattern runs, with quoted text stripped, against a
	 * translated pattern. A match makes the number be read as a serial date. The last fragment is
	 * matched literally, like the others.
	 */
	static final String datePatternTokens = StringHelper.concatAll("MMM|DD|YYYY|M/|/M|D/|D\\\\|/D|Y/|/Y|-M|M-|-D|D-|-Y|Y-|MM|M/D|D/M|", "M-D|D-M|^D$|\\[H\\]|H:MM|MM:SS|", "\u0414\u043a|\u0424\u0412|\u0418\u0425|\u041a\u00b1|\u00b7\u0426|\u0413\u043b");
	/**
	 * The order of these names fixes the case numbers in compareWithOperator: index 0 is '=', 1 is
	 * '<', 2 is '>', 3 is '<=', 4 is '>=' and 5 is '<>'.
	 */
	private static final NameTable comparisonOperators = new NameTable("=", "<", ">", "<=", ">=", "<>");

	public CellFormatter()
	{
	}

	/**
	 * Null gives null, and the Boolean and String checks run before any formatting. A
	 * RuntimeException from number or date formatting is passed to ExceptionHandler, and the
	 * value's toString becomes the result. Types not listed also fall back to toString.
	 */
	static String formatValue(Object value, String pattern, boolean useCulture)
	{
		if (value == null) return null;
		if (TypeUtils.isInstance(value, Boolean.class))
		{
			return TypeUtils.castUnboxed(value, boolean.class).booleanValue() ? "TRUE" : "FALSE";
		}
		if (TypeUtils.isInstance(value, String.class))
		{
			return (String)value;
		}
		try
		{
			if (TypeUtils.isInstance(value, Double.class))
			{
				return formatNumber(pattern, TypeUtils.castUnboxed(value, double.class).doubleValue());
			}
			if (TypeUtils.isInstance(value, Integer.class))
			{
				return formatNumber(pattern, (Integer)value);
			}
			if (TypeUtils.isInstance(value, DateTime.class))
			{
				// The date path gets the pattern with backslashes replaced and a normalized date,
				// so escape characters never reach the date formatter.
				return formatDateSection(StringHelper.replace(pattern, "\\", null), TypeUtils.castUnboxed(value, DateTime.class).normalized(), useCulture);
			}
			return value.toString();
		}
		catch (RuntimeException e)
		{
			ExceptionHandler.handle(e);
			return value.toString();
		}
	}

	/**
	 * Rewrites a spreadsheet date code for the date formatter. A run of lowercase 'm' becomes
	 * minutes ('m') when the character just before or just after the run is 'h', 's' or ':'.
	 * Otherwise it becomes months ('M'). For example "yyyy-mm" gives "yyyy-MM" and "h:mm" gives
	 * "H:mm". The exact result "General" collapses to an empty string, which formatDateText treats
	 * as default formatting.
	 */
	private static String normalizeDateCodes(String pattern)
	{
		int length = pattern.length();
		TextBuilder builder = new TextBuilder(length);
		int i = 0;

		while (i < length)
		{
			if (pattern.charAt(i) == 'm')
			{
				int end = i + 1;
				while (end < length && pattern.charAt(end) == 'm')
					++end;

				builder.appendRepeated((i > 0 && isTimeCode(pattern.charAt(i - 1))) || (end < length && isTimeCode(pattern.charAt(end))) ? 'm' : 'M', end - i);
				i = end;
			}
			else if (pattern.charAt(i) == '_')
			{
				// '_' is a padding code, so it is dropped together with the character after it. A
				// '_' in the last position is dropped alone.
				if (i != length - 1)
					++i;
			}
			else if (pattern.charAt(i) == '*')
			{
			}
			else
			{
				if (pattern.charAt(i) == 'h')
				{
					builder.appendChar('H');
				}
				else
				{
					builder.appendChar((char)pattern.charAt(i));
				}
			}
			++i;
		}
		if (StringHelper.equals(builder.toString(), "General"))
			return "";
		return builder.toString();
	}

	/**
	 * Only lowercase 'h', 's' and ':' count, and the check runs on the raw pattern characters, so
	 * an uppercase 'H' in the source does not make a neighbouring 'm' mean minutes.
	 */
	private static boolean isTimeCode(char c)
	{
		return c == 'h' || c == 's' || c == ':';
	}

	/**
	 * Only the first ';' section is used for dates. With a single section the whole pattern is
	 * that section, so both branches format the same text.
	 */
	private static String formatDateSection(String pattern, DateTime value, boolean useCulture)
	{
		String[] sections = StringHelper.split(pattern, (char)';');
		if (sections.length == 1)
			return formatDateText(pattern, value.normalized(), useCulture);
		return formatDateText(sections[0], value.normalized(), useCulture);
	}

	/**
	 * An empty pattern uses default formatting, which is invariant-culture when useCulture is set.
	 * The first "[...]" tag is removed before formatting. "[HH]" is turned into plain "HH" first
	 * so that a tag like "[hh]:mm" ends as "HH:mm" instead of losing its hours. A '[' with no ']'
	 * falls back to toString.
	 */
	private static String formatDateText(String pattern, DateTime value, boolean useCulture)
	{
		if (pattern == null || ((Object)pattern).equals((Object)""))
			return useCulture ? value.formatDefaultCulture(DateTimeFormatData.getInvariantInfo()) : value.toString();
		pattern = StringHelper.replace(normalizeDateCodes(pattern), "[HH]", "HH");
		int bracket = StringHelper.indexOf(pattern, "[");
		if (bracket == -1)
		{
			if (useCulture)
				return value.formatWithCulture(pattern, DateTimeFormatData.getInvariantInfo());
			return value.formatPattern(pattern);
		}
		else
		{
			int endPos = StringHelper.indexOf(pattern, "]");
			if (endPos == -1)
				return value.toString();
			String customformat = StringHelper.remove(pattern, bracket, endPos - bracket + 1);
			String result;
			if (useCulture)
			{
				result = value.formatWithCulture(customformat, DateTimeFormatData.getInvariantInfo());
			}
			else
			{
				result = value.formatPattern(customformat);
				// A five-M month code is cut to the first character of the formatted month, but
				// only on the path without a culture.
				if ("MMMMM".equals(customformat))
				{
					result = StringHelper.substringLength(result, 0, 1);
				}
			}
			return result;
		}
	}

	/**
	 * A pattern starting with "General" keeps the text that follows as a literal suffix.
	 * Backslashes are replaced first, and then the 7 characters of "General" are skipped, so
	 * "General\ kg" gives the general number followed by " kg".
	 */
	private static String formatNumber(String pattern, double value)
	{
		if (pattern == null || ((Object)pattern).equals((Object)"") || pattern.equals((Object)"General"))
			return NumberFormatter.formatGeneral(value);
		if (StringHelper.startsWith(pattern, "General"))
		{
			String suffix = StringHelper.replace(pattern, "\\", null);
			return StringHelper.concatAll(NumberFormatter.formatGeneral(value), StringHelper.substring(suffix, 7));
		}
		return formatNumberSection(pattern, value, false);
	}

	/**
	 * Picks the section to format. A leading "[op value]" condition sends the value to section 0
	 * when the condition holds and to section 1 when it does not. The chosen section still carries
	 * its bracket, which formatNumberPattern later removes. A condition that cannot be read falls
	 * through to the sign rule.
	 */
	private static String formatNumberSection(String pattern, double value, boolean inRange)
	{
		String[] sections = StringHelper.split(pattern, (char)';');
		if (sections.length == 1)
		{
			return formatNumberPattern(pattern, value, false);
		}
		if (pattern.length() > 2 && pattern.charAt(0) == '[')
		{
			String operator = null;
			switch (pattern.charAt(1))
			{
				case '=':
					operator = "=";
					break;
				case '>':
					if (pattern.charAt(2) == '=')
						operator = ">=";
					else
						operator = ">";
					break;
				case '<':
					switch (pattern.charAt(2))
					{
						case '=':
							operator = "<=";
							break;
						case '>':
							operator = "<>";
							break;
						default:
							operator = "<";
							break;
					}
					break;
			}
			if (operator != null)
			{
				// The literal runs from just after the operator up to the first ']'. For
				// "[>=100]0.0;0" the operator ">=" has length 2, so the literal starts at index 3
				// and is 6-3=3 characters long, giving "100".
				int length = StringHelper.indexOfChar(pattern, (char)']');
				String valueString = StringHelper.substringLength(pattern, operator.length() + 1, length - (operator.length() + 1));
				if (isNumericLiteral(valueString))
				{
					try
					{
						// The literal is parsed with the invariant culture. A parse failure is
						// handled and drops through to the sign rule.
						if (compareWithOperator(value, Converter.stringToDoubleBase(valueString, Culture.getInvariant()), operator))
						{
							return formatNumberPattern(sections[0], value, false);
						}
						else
						{
							return formatNumberPattern(sections[1], value, false);
						}
					}
					catch (RuntimeException e)
					{
						ExceptionHandler.handle(e);
					}
				}
			}
		}
		// Sign rule: positive values use section 0. Negative values use section 1 with their
		// absolute value, because the section supplies its own sign text. Zero uses section 2 when
		// there are three or more sections, else section 0. NaN fails both comparisons and takes
		// the zero branch.
		if (value > 0)
		{
			return formatNumberPattern(sections[0], value, false);
		}
		else if (value < 0)
		{
			return formatNumberPattern(sections[1], MathUtils.abs(value), false);
		}
		else
		{
			if (sections.length < 3)
			{
				return formatNumberPattern(sections[0], value, false);
			}
			else
			{
				return formatNumberPattern(sections[2], value, false);
			}
		}
	}

	/**
	 * Formats one section. The first test is for a pattern made only of '?', which formats as a
	 * plain integer "0", or only of "?/?", which goes to NumberFormatter unchanged. Next, "_(" is
	 * removed and the date tokens are translated. From there the path splits on whether a '[' tag
	 * is present.
	 */
	private static String formatNumberPattern(String pattern, double value, boolean inRange)
	{
		if (pattern == null || ((Object)pattern).equals((Object)""))
			return "";
		int bracket;
		int endPos;
		Match m = Regex.matchPattern(pattern, "(^\\?+$)|(^\\?+/\\?+$)");
		if (m.isSuccess())
		{
			if (m.getGroups().get2(1).isSuccess())
				return NumberFormatter.formatWithPattern(value, "0");
			else
				return NumberFormatter.formatWithPattern(value, pattern);
		}
		String originalPattern = pattern;
		// originalPattern keeps the untranslated text so that the "[DBNum1]" prefix test further
		// down still sees the source code. Option 1 matches none of the special options, so 'G',
		// 'J', 'T' and a lone 'A' are kept.
		pattern = translateDatePattern(StringHelper.replace(pattern, "_(", null), 1);
		bracket = StringHelper.indexOf(pattern, "[");
		if (bracket == -1)
		{
			// For zero, the '?' digit placeholders are removed from the pattern.
			if (value == 0)
				pattern = StringHelper.replace(pattern, "?", null);
			// Date tokens outside quotes mean the number is a serial day, so it is converted
			// through toDateValue and formatted with the translated pattern.
			if (Regex.isMatch(stripQuotedText(pattern), datePatternTokens, 66))
			{
				return toDateValue(value, false).normalized().formatPattern(pattern);
			}
			if ("GENERAL".equals(StringHelper.toUpperCase(pattern)) || "@".equals(pattern))
				return NumberFormatter.formatGeneral(value);
			// The two-character sequence of a double quote then a single quote is produced only by
			// translateDatePattern for single-quote runs. Such patterns go straight to
			// NumberFormatter.
			if (StringHelper.indexOf(pattern, "\"\'") != -1)
				return NumberFormatter.formatWithPattern(value, pattern);

			// Splits at double quotes. Unquoted runs are formatted by formatScaled and quoted runs
			// are copied without their quotes. For 2.5 and 0.0" kg", "0.0" gives "2.5", then " kg"
			// is appended.
			if (StringHelper.indexOf(pattern, "\"") != -1)
			{
				String token = null;
				TextBuilder result = new TextBuilder();
				int startIndex = 0;
				for (int i = 0; i < pattern.length(); i++)
				{
					if (pattern.charAt(i) == '"')
					{
						if (startIndex < i)
						{
							token = StringHelper.substringLength(pattern, startIndex, i - startIndex);
							result.appendString(formatScaled(token, value));
						}
						for (i++; i < pattern.length(); i++)
						{
							if (pattern.charAt(i) == '"')
							{
								startIndex = i + 1;
								break;
							}
							result.appendChar((char)pattern.charAt(i));
						}
					}
				}
				if (startIndex < pattern.length())
				{
					// For the trailing unquoted run of a negative value, a '-' goes at the very
					// front of the result and the run is formatted with the positive value. So "$"
					// followed by 0.00 with -3 gives "-$3.00".
					if (value < 0)
					{
						result.insertChar(0, '-');
						result.appendString(formatScaled(StringHelper.substring(pattern, startIndex), -value));
					}
					else
						result.appendString(formatScaled(StringHelper.substring(pattern, startIndex), value));
				}
				return result.toString();
			}
			else
				return formatScaled(pattern, value);
		}
		else
		{
			endPos = StringHelper.indexOf(pattern, "]");
			if (endPos == -1)
				return NumberFormatter.formatGeneral(value);
			else if (pattern.charAt(bracket + 1) == '$')
			{
				// With the tag at the start, as in "[$USD-409]0.00", the symbol is "USD". The rest
				// is translated, '?' is removed, it is divided by the trailing-separator scale,
				// formatted, and the symbol is put in front.
				if (bracket == 0)
				{
					String currencyFormat = StringHelper.substringLength(pattern, 2, endPos - 2);
					int idx = StringHelper.indexOf(currencyFormat, "-");
					if (idx != -1)
						currencyFormat = StringHelper.substringLength(currencyFormat, 0, idx);
					String rest = StringHelper.substring(pattern, endPos + 1);
					if ("general".equals(StringHelper.toLower(rest)))
						return NumberFormatter.formatGeneral(value);
					rest = StringHelper.replace(translateDatePattern(rest, 0), "?", "");
					int thousandsScale = getThousandsScale(rest, (char)',');
					if (thousandsScale > 1)
					{
						value = value / thousandsScale;
					}
					rest = NumberFormatter.formatWithPattern(value, rest);
					return StringHelper.concatAll(currencyFormat, rest);
				}
				else if (pattern.charAt(0) == '(' && pattern.charAt(pattern.length() - 1) == ')')
				{
					String pat11 = "([[]\\$\\S*-\\S*[]])([ ]*)(\\S+)\\)";
					Regex rg3 = new Regex(pat11, 66);
					Match m11 = rg3.match(pattern);
					GroupCollection grps = m11.getGroups();
					String suffix;
					if (grps.getCount() == 1)
					{
						suffix = StringHelper.substringLength(pattern, 1, pattern.length() - 2);
						return StringHelper.concatAll("(", NumberFormatter.formatWithPattern(value, suffix), ")");
					}
					else
					{
						suffix = "";
						for (int j = 1; j < grps.getCount(); j++)
						{
							String current = grps.get2(j).getValue();
							// The tag adds a symbol only when its fourth character is '-'. Then
							// the third character is the symbol, so "[$€-407]" gives "€". For
							// "([$€-407] 0.00)" and 5 the result is "(€ 5.00)".
							if (j == 1 && current.charAt(1) == '$')
							{
								if (current.length() > 3 && current.charAt(3) == '-')
									suffix = StringHelper.concatObject(suffix, TypeUtils.charToString(current.charAt(2)));
							}
							else
							{
								if ("".equals(StringHelper.replace(current, " ", null)))
								{
									suffix = StringHelper.concat(suffix, current);
								}
								else
									suffix = StringHelper.concat(suffix, NumberFormatter.formatWithPattern(value, current));
							}
						}
						return StringHelper.concatAll("(", suffix, ")");
					}
				}
				else
				{
					// For a tag elsewhere, the pattern is rebuilt with each tag replaced by its
					// symbol. For "#,##0.00 [$€-407]" the rebuilt pattern is "#,##0.00 €", which
					// NumberFormatter then formats.
					Iterator<Match> enumerator;
					TextBuilder prefixBuilder = new TextBuilder();
					int patLen;
					int currencyFormatStartIndex = 0;
					int i;
					enumerator = Regex.findAll(pattern, "[[]\\$\\S*-\\S*[]]", 66).iterator();
					try
					{
						while (enumerator.hasNext())
						{
							Match m0 = enumerator.next();
							if (m0.isSuccess())
							{
								bracket = m0.getIndex();
								patLen = bracket + m0.getLength();
								prefixBuilder.appendString(StringHelper.substringLength(pattern, currencyFormatStartIndex, bracket));
								for (i = bracket + 2; i < patLen; i++)
								{
									if (pattern.charAt(i) == '-')
										break;
									prefixBuilder.appendChar((char)pattern.charAt(i));
								}
								currencyFormatStartIndex = patLen;
							}
						}
					}
					finally
					{
						// The enumerator is disposed in finally, so this also happens when the
						// loop throws.
						if (TypeUtils.isAssignableTo(enumerator, Disposable.class))
						{
							((Disposable)enumerator).dispose();
						}
					}
					if (currencyFormatStartIndex != 0)
					{
						// Text after the last tag is added back to the rebuilt pattern. A leading
						// '*' fill character and a trailing "_-" padding code are left out.
						if (currencyFormatStartIndex < pattern.length() - 1 && pattern.charAt(currencyFormatStartIndex) == '*')
							++currencyFormatStartIndex;
						int prefixLength = pattern.length() - currencyFormatStartIndex;
						if (StringHelper.endsWith(pattern, "_-"))
							prefixLength -= 2;
						prefixBuilder.appendString(StringHelper.substringLength(pattern, currencyFormatStartIndex, prefixLength));
					}
					// When no tag matched the '-' form, the part before the '[' is formatted and
					// the text between "[$" and ']' is appended as the symbol.
					if (prefixBuilder.getLength() == 0)
					{
						return StringHelper.concatAll(NumberFormatter.formatWithPattern(value, StringHelper.substringLength(pattern, 0, bracket)), StringHelper.substringLength(pattern, bracket + 2, endPos - bracket - 2));
					}
					return NumberFormatter.formatWithPattern(value, prefixBuilder.toString());
				}
			}
			else
			{
				// Any other first tag, such as a color or "[DBNum1]", is removed and the rest is
				// trimmed. A following "[$...]" tag is then handled in the same way as above.
				pattern = StringHelper.trim(StringHelper.remove(pattern, bracket, endPos - bracket + 1));
				int prefixStart = StringHelper.indexOf(pattern, "[");
				int prefixEnd = StringHelper.indexOf(pattern, "]");
				if (prefixStart != -1 && pattern.charAt(prefixStart + 1) == '$')
				{
					if (prefixStart == 0)
					{
						String currencyFormat = StringHelper.substringLength(pattern, 2, prefixEnd - 2);
						int idx = StringHelper.indexOf(currencyFormat, "-");
						if (idx != -1)
							currencyFormat = StringHelper.substringLength(currencyFormat, 0, idx);
						String rest = StringHelper.substring(pattern, prefixEnd + 1);
						// A '*' fill and the spaces after it, and one trailing '_', are removed
						// before the rest is formatted.
						if (rest.charAt(0) == '*')
							rest = StringHelper.trim(StringHelper.substring(rest, 1));
						if (StringHelper.endsWith(rest, "_"))
							rest = StringHelper.substringLength(rest, 0, rest.length() - 1);
						// A remainder of just "M", in either case, means the month of the serial
						// date, shown by name. A "[DBNum1]" source instead picks a fixed string
						// for each month.
						if (StringHelper.compare("M", rest, true) == 0)
						{
							int month = toDateValue(value, false).getMonth();
							if (StringHelper.startsWith(originalPattern, "[DBNum1]"))
							{
								switch (month)
								{
									case 1:
										return "\u0422\u00bb";
									case 2:
										return "\u00b6\u044e";
									case 3:
										return "\u0418\u044d";
									case 4:
										return "\u041b\u0414";
									case 5:
										return "\u041e\u0435";
									case 6:
										return "\u0411\u0449";
									case 7:
										return "\u0416\u042f";
									case 8:
										return "\u00b0\u041b";
									case 9:
										return "\u0455\u0415";
									case 10:
										return "\u041a\u00ae";
									case 11:
										return "\u041a\u00ae\u0422\u00bb";
									case 12:
										return "\u041a\u00ae\u00b6\u044e";
								}
							}
							return IntHelper2.getMonthName(month);
						}
						rest = NumberFormatter.formatWithPattern(value, rest);
						// A "_)" padding code left at the end of the formatted text is cut off.
						if (StringHelper.endsWith(rest, "_)"))
							rest = StringHelper.substringLength(rest, 0, rest.length() - 2);
						return StringHelper.concatAll(currencyFormat, rest);
					}
					else if (pattern.charAt(0) == '(' && pattern.charAt(pattern.length() - 1) == ')')
					{
						String pat = "([[]\\$\\S*-\\S*[]])([ ]*)(\\S+)\\)";
						Regex rg2 = new Regex(pat, 66);
						Match m2 = rg2.match(pattern);
						GroupCollection grps = m2.getGroups();
						String suffix;
						if (grps.getCount() == 1)
						{
							suffix = StringHelper.substringLength(pattern, 1, pattern.length() - 2);
							return StringHelper.concatAll("(", NumberFormatter.formatWithPattern(value, suffix), ")");
						}
						else
						{
							suffix = "";
							for (int j = 1; j < grps.getCount(); j++)
							{
								String current = grps.get2(j).getValue();
								// Unlike the tag-at-start case, a tag of length 3 or with '-' as
								// its third character gives "$", while any other tag gives its
								// third character.
								if (StringHelper.indexOf(current, "$") != -1)
								{
									if (!(current.length() == 3) && !(current.charAt(2) == '-'))
										suffix = StringHelper.concatObject(suffix, TypeUtils.charToString(current.charAt(2)));
									else
										suffix = StringHelper.concat(suffix, "$");
								}
								else
								{
									if ("".equals(StringHelper.replace(current, " ", null)))
									{
										suffix = StringHelper.concat(suffix, current);
									}
									else
										suffix = StringHelper.concat(suffix, NumberFormatter.formatWithPattern(value, current));
								}
							}
							return StringHelper.concatAll("(", suffix, ")");
						}
					}
					else
					{
						return StringHelper.concatAll(NumberFormatter.formatWithPattern(value, StringHelper.substringLength(pattern, 0, prefixStart)), StringHelper.substringLength(pattern, prefixStart + 2, prefixEnd - prefixStart - 2));
					}
				}
				else
				{
					// A pattern without a currency tag is divided by its trailing-separator scale.
					// For example "[Red]#,##0," divides by 1000.
					int thousandsScale = getThousandsScale(pattern, (char)',');
					if (thousandsScale > 1)
					{
						value = value / thousandsScale;
					}
					return NumberFormatter.formatWithPattern(value, pattern);
				}
			}
		}
	}

	/**
	 * Removes double-quoted runs together with their quotes, so literal words cannot trigger date
	 * detection. An unclosed quote removes everything after it.
	 */
	private static String stripQuotedText(String pattern)
	{
		int length = pattern.length();
		TextBuilder builder = new TextBuilder(length);

		for (int i = 0; i < length; ++i)
		{
			switch (pattern.charAt(i))
			{
				case '"':
					i++;

					while (i < length && pattern.charAt(i) != '"')
						++i;

					break;
				default:
					builder.appendChar(pattern.charAt(i));
					break;
			}
		}
		return builder.toString();
	}

	// Returns the divisor implied by trailing separators after the last digit placeholder (1000 per separator).
	private static int getThousandsScale(String pattern, char separator)
	{
		char ch;
		int length = pattern.length();
		int scale = 1;
		int i = length - 1;

		while (i >= 0)
		{
			ch = pattern.charAt(i);
			scan:
			switch (ch)
			{
				case '#':
				case '0':
					return scale;
				case '"':
					i--;

					while (i >= 0 && pattern.charAt(i) != '"')
						i--;
					break;
				default:
					if (ch == separator)
					{
						scale = 1000;
						i--;
						while (i >= 0)
						{
							ch = pattern.charAt(i);
							switch (ch)
							{
								case '#':
								case '0':
									return scale;
								default:
									boolean isSeparator = false;
									if (ch == separator)
									{
										scale = scale * 1000;
										isSeparator = true;
									}
									if (!isSeparator)
									{
										i++;
										scale = 1;
										break scan;
									}
									else
									{
										i--;
									}
									break;
							}
						}
					}
					break;
			}
			i--;
		}
		return scale;
	}

	/**
	 * Translates spreadsheet format characters into date-format characters: d/D becomes 'd', y/Y
	 * becomes 'y', h/H becomes 'H', M/m becomes minutes or months, and '*' and '_' padding are
	 * dropped. The option argument turns on the special cases for 'G', 'J', 'T', 'A' and the final
	 * prefix rewrite.
	 */
	private static String translateDatePattern(String pattern, int option)
	{
		int length = pattern.length();
		TextBuilder builder = new TextBuilder(length);
		int i = 0;

		while (i < length)
		{
			token:
			switch (pattern.charAt(i))
			{
				// A double-quoted literal is copied unchanged together with its quotes. An
				// unclosed quote is copied to the end of the pattern.
				case '"':
					builder.appendChar((char)pattern.charAt(i));
					i++;
					while (i < length)
					{
						builder.appendChar((char)pattern.charAt(i));
						if (pattern.charAt(i) == '"')
							break;
						i++;
					}
					break;
				// A run of single quotes is wrapped in double quotes. Backslash-escaped characters
				// inside the run are copied without the backslash. The first other character
				// closes the run and is processed again because i is stepped back. For example,
				// two single quotes followed by 0 become the two single quotes wrapped in double
				// quotes, then 0.
				case '\'':
					builder.appendString("\"\'");
					while (++i < length)
					{
						if (pattern.charAt(i) == '\'')
						{
							builder.appendChar('\'');
						}
						else if (pattern.charAt(i) != '\\')
						{
							builder.appendChar('"');
							i--;
							break token;
						}
						else
						{
							builder.appendChar((char)pattern.charAt(i + 1));
							i++;
						}
					}
					builder.appendChar('"');
					break;
				// A backslash before a space, '-', single quote or '/' is dropped, and that
				// character is then copied as ordinary text. Other backslashes, and a backslash in
				// the last position, are kept.
				case '\\':
					if (i + 1 < length)
					{
						switch (pattern.charAt(i + 1))
						{
							case ' ':
							case '-':
							case '\'':
							case '/':
								break;
							default:
								builder.appendChar((char)pattern.charAt(i));
								break;
						}
					}
					break;
				case '_':
					if (i != length - 1)
						++i;
					break;
				case 'G':
				case 'g':
					switch (option)
					{
						case 39:
							builder.appendChar('d');
							break;
						default:
							builder.appendChar((char)pattern.charAt(i));
							break;
					}
					break;
				case 'D':
				case 'd':
					builder.appendChar('d');
					break;
				case 'J':
					if (option == 49)
					{
						builder.appendChar('y');
					}
					else
					{
						builder.appendChar('J');
					}
					break;
				// Like normalizeDateCodes, except that the run may also start with 'M'. Only
				// lowercase 'm' extends it. The continue skips the shared i++ because i already
				// points past the run.
				case 'M':
				case 'm':
					int end = i + 1;
					while (end < length && pattern.charAt(end) == 'm')
						++end;

					builder.appendRepeated((i > 0 && isTimeCode(pattern.charAt(i - 1))) || (end < length && isTimeCode(pattern.charAt(end))) ? 'm' : 'M', end - i);
					i = end;
					continue;
				case 'H':
				case 'h':
					// A lowercase 'h' that repeats the one before it is dropped unless ':' follows
					// it, so "hh" gives "H" and "hh:mm" gives "HH:mm".
					if ((i == 0 || pattern.charAt(i - 1) != 'h') || (i < (pattern.length() - 1) && pattern.charAt(i + 1) == ':'))
					{
						builder.appendChar('H');
					}
					break;
				case 'T':
					if (option == 49)
					{
						builder.appendChar('d');
					}
					else
					{
						builder.appendChar('T');
					}
					break;
				case 'Y':
				case 'y':
					builder.appendChar('y');
					break;
				case 'A':
				case 'a':
					// The count is one plus every later lowercase 'a' in the rest of the pattern,
					// not only the ones next to it. Three give "ddd" and four or more give "dddd",
					// and the count minus one characters are skipped.
					if (pattern.length() - i >= 3)
					{
						int count = 1;
						for (int j = i + 1; j < pattern.length(); j++)
						{
							if (pattern.charAt(j) == 'a')
								count++;
						}
						if (count >= 3)
						{
							if (count == 3)
								builder.appendString("ddd");
							else
								builder.appendString("dddd");
							i = i + count - 1;
							break;
						}
					}
					// "AM/PM" becomes "tt", and every 'H' already written is switched to 'h' for
					// 12-hour display. Under option 49 nothing is written when the pattern starts
					// with "[$-F400]".
					if ((pattern.length() > i + 4) && (pattern.charAt(i + 1) == 'M') && (pattern.charAt(i + 2) == '/') && (pattern.charAt(i + 3) == 'P') && (pattern.charAt(i + 4) == 'M'))
					{
						switch (option)
						{
							case 49:
								if (!StringHelper.startsWith(pattern, "[$-F400]"))
								{
									builder.appendString("tt");
									builder.replaceChar('H', 'h');
								}
								break;
							default:
								builder.appendString("tt");
								builder.replaceChar('H', 'h');
								break;
						}
						i += 4;
					}
					else
					{
						switch (option)
						{
							case 39:
								builder.appendChar('y');
								break;
							default:
								builder.appendChar((char)pattern.charAt(i));
								break;
						}
					}
					break;
				case '*':
					break;
				default:
					builder.appendChar((char)pattern.charAt(i));
					break;
			}
			i++;
		}
		String result = builder.toString();
		// Under option 49 a "[$-F800]" pattern has its escaped "month day," form reordered to put
		// the day before the month name.
		switch (option)
		{
			case 49:
				if (StringHelper.startsWith(result, "[$-F800]"))
					result = StringHelper.replace(result, "MMMM\\ dd\\,", "dd. MMMM");
				break;
		}
		return result;
	}

	/**
	 * Accepts an optional leading sign, digits, at most one decimal point, and at most one 'E'
	 * followed by a sign and at least one more character. The decimal point is either '.' or the
	 * separator of CultureHolder's current culture. Group separators come from
	 * Culture.getCurrent(). They may appear only before the point, need at least three characters
	 * after them, and must be more than three apart, so "1,000" passes and "1,00" fails. A
	 * lowercase 'e' is rejected, and at least one digit is required.
	 */
	private static boolean isNumericLiteral(String s)
	{
		if (s == null || ((Object)s).equals((Object)""))
			return false;
		s = StringHelper.trim(s);
		if (s.length() == 0)
			return false;
		int pointCount = 0;
		int expCount = 0;
		boolean hasDigits = false;
		char decimalSeparator = CultureHolder.getCurrent().getCulture().getNumberFormat().getNumberDecimalSeparator().charAt(0);
		for (int i = 0, posPoint = -1, len = s.length(); i < len; i++)
		{
			if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
			{
				hasDigits = true;
			}
			else if (s.charAt(i) == decimalSeparator || s.charAt(i) == '.')
			{
				if (++pointCount > 1)
					return false;
				if (s.length() == 1)
					return false;
			}
			else
			{
				switch (s.charAt(i))
				{
					case 'E':
						if (s.length() == 1 || i == 0 || i > s.length() - 3)
							return false;
						if (s.charAt(i + 1) != '+' && s.charAt(i + 1) != '-')
							return false;
						if (++expCount > 1)
							return false;
						++i;
						break;
					case '+':
					case '-':
						if (i == 0 && s.length() != 1)
							break;
						return false;
					default:
						if (pointCount != 0)
							return false;
						char groupSeparator = Culture.getCurrent().getNumberFormat().getNumberGroupSeparator().charAt(0);
						if (s.charAt(i) == groupSeparator)
						{
							if (posPoint == -1)
							{
								posPoint = i;
								if (i + 3 >= s.length())
									return false;
							}
							else
							{
								if ((i - posPoint) <= 3)
									return false;
								posPoint = i;
								if (i + 3 >= s.length())
									return false;
							}
						}
						else
							return false;
						break;
				}
			}
		}
		return hasDigits;
	}

	/**
	 * '=' uses approximatelyEqual or a tolerance of 1e-16. '<' and '>' are false when the two
	 * values are approximately equal. '<=' and '>=' use only the 1e-16 tolerance. '<>' is false
	 * only when the gap is at most Double.MIN_VALUE. An index outside 0..5 gives false.
	 */
	private static boolean compareWithOperator(double value, double value2, String operator)
	{
		switch (comparisonOperators.indexOfName(operator))
		{
			case 0:
				if (approximatelyEqual(value, value2))
					return true;
				if (MathUtils.abs(value - value2) <= 1.0e-16)
					return true;
				return false;
			case 1:
				if (approximatelyEqual(value, value2))
					return false;
				if (value < value2)
					return true;
				return false;
			case 2:
				if (approximatelyEqual(value, value2))
					return false;
				if (value > value2)
					return true;
				return false;
			case 3:
				if (value < value2)
					return true;
				if (MathUtils.abs(value - value2) <= 1.0e-16)
					return true;
				return false;
			case 4:
				if (value > value2)
					return true;
				if (MathUtils.abs(value - value2) <= 1.0e-16)
					return true;
				return false;
			case 5:
				if (MathUtils.abs(value - value2) <= Double.MIN_VALUE)
					return false;
				return true;
		}
		return false;
	}

	/**
	 * A gap below Double.MIN_VALUE can only be zero. Small gaps between values whose magnitude is
	 * below Decimal.EPSILON are compared after converting both to Decimal. Everything else needs
	 * exact double equality.
	 */
	private static boolean approximatelyEqual(double d1, double d2)
	{
		double delta = MathUtils.abs(d1 - d2);
		if (delta < Double.MIN_VALUE)
			return true;
		else if (delta < 0.0001 && MathUtils.abs(d1) < Decimal.toDouble(Decimal.EPSILON))
		{
			return Decimal.equalsDecimal(Decimal.fromDouble(Double.valueOf(d1)), Decimal.fromDouble(Double.valueOf(d2)));
		}
		else
		{
			return d1 == d2;
		}
	}

	// Converts a spreadsheet serial day number into a date value.
	private static DateTime toDateValue(double serialize, boolean is1904)
	{
		// Serials above 2958465.99 give DateTime.invalidDate, and is1904 shifts the serial by 1462
		// days. Serials below 60 are moved up by one day before fromOADate, so 59 is passed as 60
		// while 61 is passed unchanged.
		if (serialize > 2958465.99)
			return DateTime.invalidDate;
		if (is1904)
			serialize += 1462;
		if (serialize < 60)
			serialize += 1;
		return DateTime.fromOADate(serialize);
	}

	/**
	 * Divides by 1000 for each trailing separator and removes those separators from the pattern.
	 * For 2500000, "0.0,," has scale 2, so it prints 2.5 with "0.0". When separators sit before
	 * trailing text, the scale counts them from the end back to the last digit, '#' or '.', so
	 * "0,K" becomes "0K" with the value divided by 1000.
	 */
	private static String formatScaled(String pattern, double value)
	{
		int i;
		if (StringHelper.endsWith(pattern, ",") || StringHelper.endsWith(pattern, ",)"))
		{
			i = pattern.length() - 1;
			int scale = 0;
			if (pattern.charAt(i) == ')')
				i--;

			for (int j = i; j >= 0 && pattern.charAt(j) == ','; j--)
				++scale;

			value = value / MathUtils.pow(1000, scale);
			pattern = StringHelper.remove(pattern, i - scale + 1, scale);
		}
		else
		{
			char ch;
			i = pattern.length() - 1;
			int scale = 0;
			while (i >= 0)
			{
				ch = pattern.charAt(i);
				if (CharUnicodeInfo.isDigit(ch) || ch == '#' || ch == '.')
				{
					break;
				}
				else if (ch == ',')
				{
					scale++;
				}
				i--;
			}
			if (scale > 0)
			{
				value = value / MathUtils.pow(1000, scale);
				if (i < 0)
					pattern = StringHelper.substring(pattern, scale);
				else
					pattern = StringHelper.remove(pattern, i + 1, scale);
			}
		}
		// Patterns with "/?" or "?/" go to formatFraction. Otherwise quoted or exponent patterns
		// are formatted directly.
		if (StringHelper.indexOf(pattern, "/?") == -1 && StringHelper.indexOf(pattern, "?/") == -1)
		{
			if (StringHelper.indexOfChar(pattern, (char)'\"') != -1)
				return NumberFormatter.formatWithPattern(value, pattern);
			if (StringHelper.indexOfChar(pattern, (char)'E') == -1 && StringHelper.indexOfChar(pattern, (char)'e') == -1)
			{
				if (StringHelper.startsWith(pattern, "\\"))
					pattern = StringHelper.replace(pattern, "\\", null);
				// Splits off leading and trailing letters and parentheses, formats only the middle
				// after removing '?', and puts the letters back around it. For 2.5 with "0.0K" the
				// result is "2.5K".
				String pat1 = "^([a-z|A-Z|(]*)([^a-z|A-Z]+)([a-z|A-Z|)]*)$";
				Regex r1 = new Regex(pat1);
				Match m1 = r1.match(pattern);
				if (m1.isSuccess())
					return StringHelper.concatAll(m1.getGroups().get2(1).getValue(), NumberFormatter.formatWithPattern(value, StringHelper.replace(m1.getGroups().get2(2).getValue(), "?", null)), m1.getGroups().get2(3).getValue());
				else
					return NumberFormatter.formatWithPattern(value, pattern);
			}
			else
				return NumberFormatter.formatWithPattern(value, pattern);
		}
		else
			return formatFraction(pattern, value);
	}

	/**
	 * The text before the first space is a whole-number pattern and the rest is the fraction
	 * pattern. A whole value ignores the fraction and uses that whole-number pattern, or "0" if
	 * there is none.
	 */
	private static String formatFraction(String pattern, double value)
	{
		String word = null;
		int idx = StringHelper.indexOfChar(pattern, (char)' ');
		double wholePart = MathUtils.floor(value);
		double remainingValue = value - wholePart;
		if (idx != -1)
		{
			word = StringHelper.substringLength(pattern, 0, idx);
			pattern = StringHelper.substring(pattern, idx + 1);
		}
		TextBuilder result = new TextBuilder();
		if (wholePart == value)
		{
			if (word != null)
				return NumberFormatter.formatWithPattern(value, word);
			return NumberFormatter.formatWithPattern(value, "0");
		}
		if (word != null)
		{
			result.appendString(NumberFormatter.formatWithPattern(wholePart, word));
			result.appendChar((char)' ');
			value = value - wholePart;
		}
		String[] denominator = StringHelper.split(pattern, (char)'/');
		if (denominator.length == 1)
		{
			return result.toString();
		}
		else
		{
			double rem = 1;
			int num = 2;
			// A fixed denominator, with no '?', rounds the fraction to it. A numerator equal to
			// the denominator rolls over into the next whole number, and a zero numerator leaves
			// only the whole part.
			if (StringHelper.indexOfChar(denominator[1], (char)'?') == -1)
			{
				int den = IntHelper2.maxDenominator(denominator[1]);
				num = TypeUtils.toInt(value * den + 0.5, 14);
				if (num == den)
					return NumberFormatter.formatWithPattern(wholePart + 1, word);
				if (num == 0)
					return result.toString();
				result.appendInt(num);
				result.appendString("/");
				result.appendString(denominator[1]);
				return result.toString();
			}
			else
			{
				// Search for the denominator that best approximates the fractional part.
				int maxNumDenominator = TypeUtils.toInt(MathUtils.pow(10, denominator[1].length()), 14);
				for (int i = 2; i < maxNumDenominator; ++i)
				{
					double a = remainingValue * i;
					a = a - TypeUtils.toInt(a, 14);
					if (a < 0.5d)
					{
						if (a < rem)
						{
							rem = a;
							num = i;
						}
					}
					else if ((1 - a) < rem)
					{
						rem = (1 - a);
						num = i;
					}
				}
				int numerator = TypeUtils.toInt(value * num + 0.5, 14);
				if (numerator == 0)
					return "0";
				result.appendInt(numerator);
				result.appendString("/");
				result.appendInt(num);
				return result.toString();
			}
		}
	}

	/**
	 * The class has no fields, so copying state has nothing to transfer.
	 */
	public void copyStateTo(CellFormatter forCloning)
	{
	}

	public CellFormatter copy()
	{
		CellFormatter cellFormatter = new CellFormatter();
		copyStateTo(cellFormatter);
		return cellFormatter;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * With no fields to compare, this is true, so equals holds for any two CellFormatter
	 * instances.
	 */
	private boolean isSameKind(CellFormatter obj)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof CellFormatter))
			return false;
		return isSameKind((CellFormatter)obj);
	}

	/**
	 * Both clone methods delegate to copy and return a fresh empty formatter.
	 */
	@Override
	public Object Clone()
	{
		return copy();
	}
}
