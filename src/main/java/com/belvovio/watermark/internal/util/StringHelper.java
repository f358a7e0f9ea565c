package com.belvovio.watermark.internal.util;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Contains helper methods for the <see cref="T:System.String"/> and <see cref="T:System.Char"/> classes.
 */
public class StringHelper
{
	public static final String empty = "";

	//
	/// <summary>
	/// An empty string (&quot;".</summary>
	//
	public static String EMPTY = "";

	//
	/// <summary>
	/// A character array containing most commonly used white space characters.
	/// </summary>
	//
	private static char[] whitespaceChars = new char[] { '\t', '\n', '\u000B', '\f', '\r', ' ', '\u0085', '\u00A0', '\u1680', '\u2000', '\u2001', '\u2002', '\u2003', '\u2004', '\u2005', '\u2006', '\u2007', '\u2008', '\u2009', '\u200A', '\u200B', '\u2028', '\u2029', '\u3000', '\uFEFF' };

	//
	/// <summary>
	/// Prevents a default instance of the <see cref="T:System.StringHelper"/> class from being created.
	/// </summary>
	//
	private StringHelper()
	{
	}

	/**
	 * Checks whether specified string is either null or has zero length
	 */
	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/** The index of value within s from start, in the count of characters given, compared as the comparison says; -1 where it is not there (String.IndexOf(value, start, count, comparison)). */
	public static int indexOfInRange(String s, String value, int start, int count, short comparison)
	{
		int index = com.belvovio.watermark.internal.system.Strings.indexOf(s.substring(0, start + count), value, start, comparison);
		return index;
	}

	/** s with each occurrence of oldValue replaced by newValue (String.Replace; a null newValue removes). */
	public static String replace(String s, String oldValue, String newValue)
	{
		return com.belvovio.watermark.internal.system.Strings.replace(s, oldValue, newValue);
	}

	/**
	 * Checks whether two strings have the same value
	 */
	public static boolean equals(String a, String b)
	{
		return (a == b) || ((a != null && b != null) && (a.equals(b)));
	}

	/**
	 * Emulates the String.compare .NET method. Returns an integer indicating
	 * the relative sort ordering of two strings. This method differs from
	 * String.compareTo in that it handles null strings.
	 */
	public static int compare(String a, String b)
	{
		if (a == b)
			return 0;
		if (a == null)
			return -1;
		if (b == null)
			return 1;
		Collator coll = Collator.getInstance();
		return coll.compare(a, b);
	}

	/**
	 * Compares two strings, optionally ignoring case.
	 * 
	 * @return Zero if strings are equal, less than zero if first string is less
	 *         than the second, or greater than zero if first is greater than
	 *         the second.
	 */
	public static int compareOptional(String a, String b, boolean ignoreCase)
	{
		if (!ignoreCase)
		{
			return compare(a, b);
		}
		else
		{
			if (a == b)
				return 0;
			if (a == null)
				return -1;
			if (b == null)
				return 1;
			return a.compareToIgnoreCase(b);
		}
	}

	/**
	 * Compares two regions of two strings.
	 * @param str1  String to compare.
	 * @param where1  Start position in str1 to compare from
	 * @param str2  String to compare with.
	 * @param where2  Start position in str2 to compare from.
	 * @param count  Maximum length to compare
	 * @param ignoreCase  True for case-insensitive comparison
	 * @return An integer value indicating the relationship between the regions of the two strings
	 */
	public static int compareRegion(String str1, int where1, String str2, int where2, int count, boolean ignoreCase)
	{
		if ((str1 == null || str2 == null))
			return str1 == str2 ? 0 : (str1 == null ? -1 : 1);
		int size1 = str1.length() - where1;
		boolean valueRoomLeft1 = size1 >= count;
		int count1 = count;
		if(!valueRoomLeft1)
			count1 = str1.length() - where1;
		
		int size2 = str2.length() - where2;
		boolean valueRoomLeft2 = size2 >= count;
		int count2 = count;
		if(!valueRoomLeft2)
			count2 = str2.length() - where2;
		str1 = str1.substring(where1, where1 + count1);
		str2 = str2.substring(where2, where2 + count2);
		return compareOptional(str1, str2, ignoreCase);
	}	
	
	public static int compareOrdinal(String a, String b)
	{
		if (a == b)
			return 0;
		if (a == null)
			return -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}

	/**
	 * Converts the value of this instance to its lowercase equivalent,
	 * using culture-invariant casing rules.
	 */
	/** The text in lower case under the culture's rules (.NET String.ToLower(CultureInfo)). */
	public static String toLower(String a, com.belvovio.watermark.internal.system.CultureInfo culture)
	{
		return a.toLowerCase(culture.getLocale());
	}

	public static String toLowerInvariant(String a)
	{
		return a.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Converts the value of this instance to its uppercase equivalent,
	 * using culture-invariant casing rules.
	 */
	public static String toUpperInvariant(String a)
	{
		return a.toUpperCase(Locale.ENGLISH);
	}

	//
	/// <summary>
	/// Returns a string consisting of a character repeated a specified number 
	/// of times.
	/// </summary>
	/// <param name="character">A character.</param>
	/// <param name="count">The number of times the character should be repeated.</param>
	/// <returns>A string consisting of the character repeated the specified number of times.</returns>
	//
	public static String repeat(char character, int count)
	{
		assert count >= 0 : "count must be greater than zero, but count = " + count;
		if (count == 0)
			return "";

		char[] buf = new char[count];
		for (int i = 0; i < count; ++i)
			buf[i] = character;
		return new String(buf);
	}
	
	/**
	 * Returns the first length characters of the string.
	 * @param s
	 *            The String.
	 * @param length
	 *            The number of leading characters to return.
	 */
	public static String substringLeft(String s, int length)
	{
		if (length < 0 || length >= s.length())
			throw new IndexOutOfBoundsException(MessageFormat.format(
					"String length = {0}, but startIndex = {1}",
					s.length(), length));
		return s.substring(0, length);
	}

	//
	/// <summary>
	/// Removes a given number of characters from given string.
	/// </summary>
	/// <param name="s">The string.</param>
	/// <param name="startIndex">Zero-based starting character position of a range.</param>
	/// <param name="length">Number of characters in the range.</param>
	/// <returns>The string with a range of characters removed.</returns>
	//
	public static String removeRange(String s, int startIndex, int length)
	{
		int sourceLength = s.length();

		// this test also does overflow check
		if ((startIndex + length) > sourceLength)
			throw new IndexOutOfBoundsException(MessageFormat.format(
					"String length = {0}, but startIndex = {1} and count = {2}",
					s.length(), startIndex, length));

		char[] dst = new char[sourceLength - length];
		char[] src = s.toCharArray();
		System.arraycopy(src, 0, dst, 0, startIndex);
		System.arraycopy(src, startIndex + length, dst, startIndex, dst.length - startIndex);
		return new String(dst);
	}
	
	/** The string less the count characters from startIndex (= removeRange, .NET String.Remove). */
	public static String remove(String s, int startIndex, int count)
	{
		return removeRange(s, startIndex, count);
	}

	/**
	 * Formats the string with the given arguments.
	 * @param format
	 * @param args
	 * @return The string with arguments formatted
	 */
	public static String format(String format, Object... args)
	{
	    if (format == null) throw new IllegalArgumentException("format");
	    
	    if (args == null) args = new Object[] { null };
	 
	    StringBuilder b = new StringBuilder(format.length() + (args.length * 8));
	    StreamUtils.appendFormat(b, format, args);
	    return b.toString();
	}

	public static void copyChars(String source, int sourceBeginIndex, char[] destination, int destinationBeginIndex, int count)
	{
		source.getChars(sourceBeginIndex, sourceBeginIndex + count, destination, destinationBeginIndex);
	}
	
	public static String insertAt(String s, int startIndex, String value)
	{
		if (startIndex > s.length())
			throw new IndexOutOfBoundsException(MessageFormat.format(
					"String length = {0}, but startIndex = {1}", s.length(), startIndex));

		return new StringBuilder(s).insert(startIndex, value).toString();
	}

	/**
	 * Returns the index of the first occurrence of qualifier that lies within
	 * the first count characters of s, or -1 if there is none.
	 */
	public static int indexOfString(String s, String qualifier, int startIndex, int count)
	{
		int qualifierLength = qualifier.length();

		if (s.length() == 0)
			return (qualifierLength == 0) ? 0 : -1;

		char firstChar = qualifier.charAt(0);
		int max = count - qualifierLength;
		for (int i = 0; i <= max; i++)
		{
			// Look for first character.
			if (s.charAt(i) != firstChar)
			{
				i++;
				while (i <= max && s.charAt(i) != firstChar)
					i++;
			}

			// Found first character, now look at the rest of v2
			if (i <= max)
			{
				int j = i + 1;
				int end = j + qualifierLength - 1;
				for (int k = 1; j < end && s.charAt(j) == qualifier.charAt(k); j++, k++)
					{};

				if (j == end)
				{
					// Found whole string.
					return i;
				}
			}
		}
		return -1;
	}

	public static int indexOfAny(String s, char[] anyOf)
	{
		return indexOfAnyFrom(s, anyOf, 0);
	}
	
	public static int indexOfAnyFrom(String s, char[] anyOf, int pos)
	{
		return indexOfAnyRange(s, anyOf, pos, s.length() - pos);
	}

	public static int indexOfAnyRange(String s, char[] anyOf, int pos, int length)
	{
		if (s.length() <= 0 || anyOf.length <= 0 || pos < 0)
			return -1;

		for (int p = pos; p < (pos + length); p++)
		{
			char c = s.charAt(p);
			for (int anyOfIdx = 0; anyOfIdx < anyOf.length; anyOfIdx++)
			{
				if (anyOf[anyOfIdx] == c)
					return p;
			}
		}

		return -1;
	}

	public static int lastIndexOfAny(String s, char[] anyOf)
	{
		if (s == null || s.length() <= 0 || anyOf == null || anyOf.length <= 0)
		{
			return -1;
		}
		int length = s.length();
		for (int index = length - 1; index >= 0; index--)
		{
			for (int anyOfIdx = 0; anyOfIdx < anyOf.length; anyOfIdx++)
			{
				if (s.charAt(index) == anyOf[anyOfIdx])
				{
					return index;
				}
			}
		}

		return -1;
	}

	public static String trimLeadingChar(String s, char character)
	{
		int length = s.length();
		int startIndex = 0;
		while (startIndex < length && s.charAt(startIndex) == character)
		{
			startIndex++;
		}
		return startIndex > 0 ? s.substring(startIndex) : s;
	}

	/// <summary>
	/// Removes whitespace from the beginning of a string.
	/// </summary>
	/// <param name="s">String to trim.</param>
	/// <returns>Trimmed string.</returns>
	public static String trimLeftWhitespace(String s)
	{
		return trimLeftChars(s, whitespaceChars);
	}

	/// <summary>
	/// Removes any number of occurrences of characters from given set from string beginning.
	/// </summary>
	/// <param name="s">The string.</param>
	/// <param name="characters">Set of characters to trim.</param>
	/// <returns>String without leading characters from the given <paramref name="characters"/> set.</returns>
	public static String trimLeftChars(String s, char[] characters)
	{
		int length = s.length();
		int startIndex = 0;
		while (startIndex < length && containsChar(characters, s.charAt(startIndex)))
		{
			startIndex++;
		}
		return startIndex > 0 ? s.substring(startIndex) : s;
	}

	/// <summary>
	/// Removes given occurrences of a character from a string end.
	/// </summary>
	/// <param name="s">The string.</param>
	/// <param name="character">Character to remove.</param>
	/// <returns>String without trailing occurrences of <paramref name="character"/>.</returns>
	public static String trimTrailingChar(String s, char character)
	{
		int length = s.length();
		while (length > 0 && s.charAt(length - 1) == character)
		{
			length--;
		}
		return length < s.length() ? s.substring(0, length) : s;
	}

	/// <summary>
	/// Removes whitespace from the end of a string.
	/// </summary>
	/// <param name="s">String to trim.</param>
	/// <returns>Trimmed string.</returns>
	public static String trimRightWhitespace(String s)
	{
		return trimRightChars(s, whitespaceChars);
	}

	/// <summary>
	/// Removes any number of occurrences of characters from given set from string end.
	/// </summary>
	/// <param name="s">The string.</param>
	/// <param name="characters">Set of characters to trim.</param>
	/// <returns>String without trailing characters from the given <paramref name="characters"/> set.</returns>
	public static String trimRightChars(String s, char... characters)
	{
		int length = s.length();
		while (length > 0 && containsChar(characters, s.charAt(length - 1)))
		{
			length--;
		}
		return length < s.length() ? s.substring(0, length) : s;
	}

	/// <summary>
	/// Removes leading and trailing occurrences of a character from a string.
	/// </summary>
	/// <param name="s">String to trim.</param>
	/// <param name="character">Character to remove.</param>
	/// <returns>String without leading and trailing specified character.</returns>
	public static String trimChar(String s, char character)
	{
		int length = s.length();
		int startIndex = 0;
		while (startIndex < length && s.charAt(startIndex) == character)
		{
			startIndex++;
		}
		while (startIndex < length && s.charAt(length - 1) == character)
		{
			length--;
		}
		return (startIndex > 0 || length < s.length()) ? s.substring(startIndex, length) : s;
	}

	/// <summary>
	/// Removes whitespace from the end and beginning of a string.
	/// </summary>
	/// <param name="s">String to trim.</param>
	/// <returns>Trimmed string.</returns>
	public static String trim(String s)
	{
		return trimChars(s, whitespaceChars);
	}

	/// <summary>
	/// Removes from string bodies any number of occurrences of characters
	/// from given set.
	/// </summary>
	/// <param name="s">String to trim.</param>
	/// <param name="characters">Set of characters to trim.</param>
	/// <returns>String without leading and trailing characters specified in the
	/// given set.</returns>
	public static String trimChars(String s, char[] characters)
	{
		int length = s.length();
		int startIndex = 0;
		while (startIndex < length && containsChar(characters, s.charAt(startIndex)))
		{
			startIndex++;
		}
		while (startIndex < length && containsChar(characters, s.charAt(length - 1)))
		{
			length--;
		}
		return (startIndex > 0 || length < s.length()) ? s.substring(startIndex, length) : s;
	}

	private static boolean containsChar(char[] buf, char ch)
	{
		for (int i = 0; i < buf.length; i++)
			if (buf[i] == ch)
				return true;
		return false;
	}

	public static String joinWith(String separator, String[] values)
	{
		if (values.length == 0)
			return "";
		if (separator == null)
			separator = "";
		StringBuilder sb = new StringBuilder();
		boolean needSeparator = false;
		for (String value : values)
		{
			if (needSeparator)
				sb.append(separator);
			else
				needSeparator = true;
			sb.append(value != null ? value : "");
		}
		return sb.toString();
	}

	public static String concatStrings(String... values)
	{
		if (values.length == 0)
			return "";
		StringBuilder sb = new StringBuilder();
		for (String value : values)
			sb.append(value != null ? value : "");
		return sb.toString();
	}

	public static String concatObjects(Object... values)
	{
		if (values.length == 0)
			return "";
		StringBuilder sb = new StringBuilder();
		for (Object value : values)
			sb.append(value != null ? value.toString() : "");
		return sb.toString();
	}

	/**
	 * Splits a string into substrings that are based on the specified delimiting character.
	 *
	 * @param s      String to split.
	 * @param delim  Delimiter.
	 * @return An array whose elements contain the substrings in this instance
	 * that are delimited by the specified character.
	 */
	public static String[] splitChar(String s, char delim)
	{
		int[] delim_start_indices = new int[s.length()];
		int dlim_count = 0;
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == delim)
				delim_start_indices[dlim_count++] = i;
		}
		String[] ret = new String[dlim_count + 1];
		if (dlim_count == 0)
		{
			ret[0] = s;
			return ret;
		}
		int index = 0;
		int startind = 0;
		for (int i = 0; i < dlim_count; i++)
		{
			int dlim_ind = delim_start_indices[i];
			ret[index++] = s.substring(startind, dlim_ind);
			startind = dlim_ind + 1;
		}
		ret[index] = s.substring(startind, s.length());
		return ret;
	}

	/**
	 * Splits the String into substrings at any of the given delimiter characters,
	 * or at white space when no delimiters are given.
	 *
	 * @param value
	 *            the string for split
	 * @param delimiters
	 *            the delimiters for split
	 * @return the array of substrings obtained after split by the specified delimiters.
	 */
	public static String[] splitChars(String value, char[] delimiters)
	{
		return splitInternal(value, delimiters, Integer.MAX_VALUE, SplitOptions.NONE);
	}

	/**
	 * Identical to {@link #splitChars(String, char[])}, but the returned substring array can return maximum two elements.
	 */
	public static String[] splitCharsLimit2(String value, char[] delimiters, int maxLength)
	{
		return splitInternal(value, delimiters, 2, SplitOptions.NONE);
	}

	/**
	 * Splits the String into substrings.<br><br>
	 *
	 * Identical to {@link #splitChars(String, char[])}, but uses the given split options.
	 *
	 * @param value
	 *            the string for split
	 * @param delimiters
	 *            the delimiters for split
	 * @param splitOptions
	 *            a {@link SplitOptions} value
	 * @return the array of substrings obtained after split by the specified delimiters.
	 */
	public static String[] splitCharsLimit(String value, char[] delimiters, int splitOptions)
	{
		return splitInternal(value, delimiters, Integer.MAX_VALUE, splitOptions);
	}

	/**
	 * implementation of the 'chars based' split functionality. 
	 *
	 * @param excludeDlimWs - {@link SplitOptions#REMOVE_EMPTY_ENTRIES} to drop empty substrings,
	 *                        or {@link SplitOptions#NONE} to keep them
	 */
	private static String[] splitInternal(String what_to_split, char[] dlim, int for_max_to_ret, int excludeDlimWs)
	{
		assert(for_max_to_ret >= 0);

		boolean excludeDuplicates = excludeDlimWs == SplitOptions.REMOVE_EMPTY_ENTRIES;
		if (for_max_to_ret == 0 || (excludeDuplicates && what_to_split.length() == 0))
		{
			return new String[0];
		}

		int[] split_delim_indicies = new int[what_to_split.length()];
		int delim_cnt = findSeparators(what_to_split, dlim, split_delim_indicies);

		if (delim_cnt == 0 || for_max_to_ret == 1)
		{
			return new String[] { what_to_split };
		}
		String[] ret = null;
		if (excludeDuplicates)
		{
			ret = collectParts(what_to_split, split_delim_indicies, null, delim_cnt, for_max_to_ret);
		}
		else
		{
			ret = collectPartsTrailing(what_to_split, split_delim_indicies, null, delim_cnt, for_max_to_ret);
		}
		return ret;
	}

	private static int findSeparators(String what_to_split, char[] dlim, int[] split_delim_indicies)
	{
		int delim_cnt = 0;

		if (dlim == null || dlim.length == 0)
		{
			for (int i = 0; i < what_to_split.length() && delim_cnt < split_delim_indicies.length; i++)
			{
				if (StreamUtils.isWhiteSpace(what_to_split.charAt(i)))
					split_delim_indicies[delim_cnt++] = i;
			}
		}
		else
		{
			for (int i = 0; i < what_to_split.length() && delim_cnt < split_delim_indicies.length; i++)
			{
				for (int j = 0; j < dlim.length; j++)
				{
					if (what_to_split.charAt(i) == dlim[j])
					{
						split_delim_indicies[delim_cnt++] = i;
						break;
					}
				}
			}
		}
		return delim_cnt;
	}

	/**
	 * Splits the String into substrings. The strings which are contained in delimiters
	 * are used for splitting; empty delimiters are ignored.
	 *
	 * @param s - the string which should be splitted
	 * @param delimiters - array of Strings used as a split separators
	 * @return - the array of Strings (the substrings)
	 */
	public static String[] splitByStrings(String s, String[] delimiters, int excludeDuplicates)
	{
		boolean excludeDlimWs = excludeDuplicates == SplitOptions.REMOVE_EMPTY_ENTRIES;
		if (excludeDlimWs && (s.length() == 0))
		{
			return new String[0];
		}

		// split at white space if no delimiters are given
		if (delimiters == null || delimiters.length == 0)
		{
			return splitChars(s, null);
		}

		int[] delimIndices = new int[s.length()];
		int[] delimLengths = new int[s.length()];

		int delimCount = 0;

		// go through the string in one pass for memory and time saving
		assert (delimiters != null && delimiters.length > 0);
			
		for (int i = 0; i < s.length() && delimCount < delimIndices.length; i++)
		{
			for (int delimIdx = 0; delimIdx < delimiters.length; delimIdx++)
			{
				String occ = delimiters[delimIdx];
				if (!StringHelper.isNullOrEmpty(occ))
				{
					int occ_len = occ.length();

					if (s.charAt(i) == occ.charAt(0) && occ_len <= s.length() - i)
					{
						// found an occurrence
						if (occ_len == 1 || StringHelper.compareRegion(s, i, occ, 0, occ_len, false) == 0)
						{
							delimIndices[delimCount] = i;
							delimLengths[delimCount] = occ_len;
							delimCount++;
							i += occ_len - 1;
							break;
						}
					}
				}
			}
		}
		if (delimCount == 0)
		{
			return new String[] { s };
		}
		if(excludeDlimWs){
			return collectParts(s, delimIndices, delimLengths, delimCount, Integer.MAX_VALUE);
		}
		return collectPartsTrailing(s, delimIndices, delimLengths, delimCount, Integer.MAX_VALUE);
	}

	/**
	 * Collects the non-empty substrings between the delimiters.
	 *
	 * @param maxSubstrs - while splitting a string only maxSubstrs-1
	 * delimiters are used.
	 * Set maxSubstrs = Integer.MAX_VALUE for unlimited
	 * delimiters usage.
	 */
	private static String[] collectParts(String s, int[] delimIndices, int[] delimLengths, int delimCount, int maxSubstrs)
	{
		assert (maxSubstrs >= 2);
		int s_parted_len = delimCount < maxSubstrs ? delimCount+1: maxSubstrs;
		String[] parts = new String[s_parted_len];
		int partCount = 0; // destination parts' array handle
		int i1 = 0; // keeps the beginning of substring

		for(int delimIdx = 0; delimIdx < delimCount; delimIdx++)
		{
			int i2 = delimIndices[delimIdx]; // the end of substring
			if (i2 - i1 > 0)
			{
				parts[partCount++] = s.substring(i1, i2);
			}
			i1 = i2 + (delimLengths == null ? 1 : delimLengths[delimIdx]);
			if (partCount == maxSubstrs - 1) // last allowed piece
			{
				// skip directly following delimiters, the rest builds the last substring
				while(delimIdx < delimCount-1 && i1 == delimIndices[++delimIdx])
				{
					i1 += (delimLengths == null ? 1 : delimLengths[delimIdx]);
				}
				break;
			}
		}
		assert (partCount < s_parted_len);
		if (i1 < s.length()) // handle the end part of the splitted string
		{
			parts[partCount++] = s.substring(i1);
		}

		// limit the pieces' array to real occurred substring count
		if (partCount == s_parted_len)
			return parts;
		else
		{
			String[] parts_limited = new String[partCount];
			System.arraycopy(parts, 0, parts_limited, 0, parts_limited.length);
			return parts_limited;
		}
	}
	
	/**
	 * @param maxSubstrs - while splitting a string only maxSubstrs-1 delimiters are considered.
	 */
	private static String[] collectPartsTrailing(String s, int[] delimIndices, int[] delimLengths, int delimCount, int maxSubstrs)
	{
		assert (maxSubstrs >= 2);
		// find the max allowed delimiter, which will be used for splitting
		int maxDlim = --maxSubstrs < delimCount ? maxSubstrs:delimCount;
		int s_parted_len = maxDlim + 1;
		String[] parts = new String[s_parted_len];

		int partCount = 0; // destination parts' array handle
		int i1 = 0; // keeps the beginning of substring
		int delimIdx = 0; // current delimiter
		
		while(delimIdx < maxDlim && i1 < s.length())
		{
			int i2 = delimIndices[delimIdx]; // the end of substring
			parts[partCount++] = s.substring(i1, i2);
			i1 = i2 + (delimLengths == null ? 1 : delimLengths[delimIdx]);
			delimIdx++;
		}
		if(i1 < s.length() && maxDlim >= 0)
		{
			parts[partCount] = s.substring(i1);
		}
		else if(partCount == maxDlim)
		{
			parts[partCount] = "";
		}
		return parts;
	}

	public static String concatNullSafe(String s1, String s2)
	{
		return (s1 == null ? "" : s1) + (s2 == null ? "" : s2);
	}

	public static String appendChar(String s, char c)
	{
		return (s == null ? "" : s) + c;
	}

	/**
	 * Pad the string with extra spaces so there will be 30 characters in the output;
	 * the width argument is not used.
	 */
	public static String padRight(String s, int width)
	{
		return String.format("%-30s", s);
	}
	/** The characters of the string. */
	public static char[] toCharArray(String s)
	{
		return s.toCharArray();
	}

	/** The string of the characters. */
	public static String fromChars(char[] chars)
	{
		return new String(chars);
	}
	/** The parts joined with nothing between them (null parts as empty). */
	public static String concat(String... parts)
	{
		return com.belvovio.watermark.internal.system.Strings.concat(parts);
	}

	public static String concatAll(String... parts)
	{
		return com.belvovio.watermark.internal.system.Strings.concat(parts);
	}

	/** Formats with the culture given (.NET String.Format(IFormatProvider, ...)). */
	public static String formatCulture(com.belvovio.watermark.internal.system.CultureInfo culture, String format, Object... args)
	{
		return com.belvovio.watermark.internal.system.Strings.format(culture, format, args);
	}

	/** Formats with the culture given (.NET String.Format(IFormatProvider, ...)). */
	public static String format(com.belvovio.watermark.internal.system.CultureInfo culture, String format, Object... args)
	{
		return com.belvovio.watermark.internal.system.Strings.format(culture, format, args);
	}

	public static String formatWithCulture(com.belvovio.watermark.internal.system.CultureInfo culture, String format, Object... args)
	{
		return com.belvovio.watermark.internal.system.Strings.format(culture, format, args);
	}
	/** True where no member name is asked for: a null or empty name. */
	public static boolean isAnyName(String name)
	{
		return name == null || name.length() == 0;
	}

	/** The name after its prefix of the given length ("get_Color" and 4 give "Color"). */
	public static String prefix(String name, int length)
	{
		return name.substring(length);
	}

	/**
	 * The two strings compared as .NET's String.Equals(a, b, comparison) compares them (3:
	 * invariant culture ignoring case).
	 */
	public static boolean matchesUpTo(String a, String b, short comparison)
	{
		return com.belvovio.watermark.internal.system.ErrorCodes.equals(a, b, comparison);
	}

	/** Same as {@link #equals(String, String)}. */
	public static boolean areEqual(String a, String b)
	{
		return equals(a, b);
	}
	/** The string without the given characters at its start (white space when none is given). */
	public static String trimStart(String s, char... set)
	{
		return com.belvovio.watermark.internal.system.Strings.trimStart(s, set);
	}

	/** The string without the given characters at its end (white space when none is given). */
	public static String trimEnd(String s, char... set)
	{
		return com.belvovio.watermark.internal.system.Strings.trimEnd(s, set);
	}

	/** The index of value in s from start, by the .NET comparison code (odd = ignore case). */
	public static int indexOfFrom(String s, String value, int start, short comparison)
	{
		return com.belvovio.watermark.internal.system.Strings.indexOf(s, value, start, comparison);
	}
	/** The index of part in s (ordinal), or -1. */
	public static int indexOf(String s, String part)
	{
		return com.belvovio.watermark.internal.system.Strings.indexOf(s, part);
	}

	public static int indexOfChar(String s, char c)
	{
		return com.belvovio.watermark.internal.system.Strings.indexOfChar(s, c);
	}

	public static boolean startsWith(String s, String prefix)
	{
		return com.belvovio.watermark.internal.system.Strings.startsWith(s, prefix);
	}

	public static boolean endsWith(String s, String suffix)
	{
		return com.belvovio.watermark.internal.system.Strings.endsWith(s, suffix);
	}

	/** The length characters of s from start (.NET Substring(start, length)). */
	public static String substringLength(String s, int start, int length)
	{
		return com.belvovio.watermark.internal.system.Strings.substringLength(s, start, length);
	}

	/** The part of the string of that length from start (.NET Substring(start, length)). */
	public static String substring(String s, int start, int length)
	{
		return substringLength(s, start, length);
	}

	/** The rest of the string from start (.NET Substring(start)). */
	public static String substring(String s, int start)
	{
		return com.belvovio.watermark.internal.system.Strings.substring(s, start);
	}

	/** The last index of the character at or before start, searching backwards; -1 where none. */
	public static int lastIndexOf(String s, char c, int start)
	{
		if (start < 0 || start >= s.length())
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("startIndex");
		}
		return s.lastIndexOf(c, start);
	}

	/** The one-character string of the character. */
	public static String newString(Character c)
	{
		return String.valueOf(c.charValue());
	}

	/** The string with the character appended (.NET s += c; a null string counts as empty). */
	public static String plusEqOperator(String s, char c)
	{
		return (s == null ? "" : s) + c;
	}

	/** Whether the two strings are equal, by the .NET StringComparison code. */
	public static boolean equalsWithComparison(String a, String b, short comparison) {
		return com.belvovio.watermark.internal.system.Strings.equals(a, b, comparison);
	}

	/** Whether the two strings are equal, by the .NET StringComparison code ({@link #equalsWithComparison}). */
	public static boolean equalsWith(String a, String b, short comparison) {
		return equalsWithComparison(a, b, comparison);
	}

	/** Whether the string starts with the prefix, by the .NET StringComparison code. */
	public static boolean startsWith(String s, String prefix, short comparison) {
		return com.belvovio.watermark.internal.system.Strings.startsWith(s, prefix, comparison);
	}

	/** .NET String.Trim(char): the string without the given character at either end. */
	public static String trim(String s, char c)
	{
		int start = 0;
		int end = s.length();
		while (start < end && s.charAt(start) == c)
			start++;
		while (end > start && s.charAt(end - 1) == c)
			end--;
		return s.substring(start, end);
	}

	/** .NET String.Split(char): the parts between the separators, empty parts kept. */
	public static String[] split(String s, char separator)
	{
		return splitChar(s, separator);
	}

    /**
     * Whether the text is neither null nor empty (see StringUtil.hasContent).
     */
    public static boolean hasContent(String value) {
        return StringUtil.hasContent(value);
    }

	/**
	 * The string without the given characters at either end (see trimChars), as .NET
	 * String.Trim(char[]).
	 */
	public static String trim(String s, char[] set)
	{
		return trimChars(s, set);
	}
}
