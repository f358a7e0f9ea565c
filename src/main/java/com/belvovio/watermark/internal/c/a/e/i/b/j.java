package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * String operations of the e-mail engine that the runtime's system.Strings does not hold, under
 * the short names its files call. A {@code short} argument is the .NET StringComparison code:
 * odd codes compare ignoring case.
 */
public final class j
{
    private j()
    {
    }

    private static boolean ignoreCase(short comparison)
    {
        return (comparison & 1) != 0;
    }

    private static boolean regionMatches(String s, int offset, String value, short comparison)
    {
        return s.regionMatches(ignoreCase(comparison), offset, value, 0, value.length());
    }

    private static boolean isWhiteSpace(char c)
    {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    private static boolean contains(char[] chars, char c)
    {
        if (chars == null || chars.length == 0)
            return isWhiteSpace(c);
        for (char x : chars)
        {
            if (x == c)
                return true;
        }
        return false;
    }

    /** Index of the first character of the set, or -1. */
    public static int a(String s, char[] anyOf)
    {
        for (int k = 0; k < s.length(); k++)
        {
            for (char c : anyOf)
            {
                if (s.charAt(k) == c)
                    return k;
            }
        }
        return -1;
    }

    /** Index of the first character of the set from the start index, or -1. */
    public static int a(String s, char[] anyOf, int startIndex)
    {
        for (int k = startIndex; k < s.length(); k++)
        {
            for (char c : anyOf)
            {
                if (s.charAt(k) == c)
                    return k;
            }
        }
        return -1;
    }

    /** The string of count characters of the array from the start index (the String(char[], int, int) constructor). */
    public static String a(char[] value, int startIndex, int length)
    {
        return new String(value, startIndex, length);
    }

    /** Index of the value from the start index, by the comparison, or -1. */
    public static int a(String s, String value, int startIndex, short comparison)
    {
        for (int k = startIndex; k <= s.length() - value.length(); k++)
        {
            if (regionMatches(s, k, value, comparison))
                return k;
        }
        return -1;
    }

    /** Whether the two strings are equal, by the comparison (String.Equals: equal when both are null). */
    public static boolean a(String s1, String s2, short comparison)
    {
        if (s1 == null || s2 == null)
            return s1 == s2;
        return ignoreCase(comparison) ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
    }

    /** Whether the string starts with the value, by the comparison. */
    public static boolean b(String s, String value, short comparison)
    {
        return d(s, value, comparison);
    }

    /** Index of the character from the start index, or -1. */
    public static int b(String s, char value, int startIndex)
    {
        return s.indexOf(value, startIndex);
    }

    /** The string without leading and trailing characters of the set (white space when empty). */
    public static String c(String s, char... trimChars)
    {
        return e(d(s, trimChars), trimChars);
    }

    /** Whether the string ends with the value, by the comparison. */
    public static boolean c(String s, String value, short comparison)
    {
        return s.length() >= value.length() && regionMatches(s, s.length() - value.length(), value, comparison);
    }

    /** Whether the string starts with the value, by the comparison. */
    public static boolean d(String s, String value, short comparison)
    {
        return s.length() >= value.length() && regionMatches(s, 0, value, comparison);
    }

    /** The string without leading characters of the set (white space when empty). */
    public static String d(String s, char[] trimChars)
    {
        int start = 0;
        while (start < s.length() && contains(trimChars, s.charAt(start)))
            start++;
        return s.substring(start);
    }

    /** The order of the two strings, by the comparison (String.Compare: null sorts first, 0 when equal). */
    public static int e(String s1, String s2, short comparison)
    {
        if (s1 == null || s2 == null)
            return s1 == s2 ? 0 : (s1 == null ? -1 : 1);
        return ignoreCase(comparison) ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
    }

    /** The string without trailing characters of the set (white space when empty). */
    public static String e(String s, char[] trimChars)
    {
        int end = s.length();
        while (end > 0 && contains(trimChars, s.charAt(end - 1)))
            end--;
        return s.substring(0, end);
    }

    /** A copy of the string. */
    public static String f(String s)
    {
        return s == null ? null : new String(s);
    }

    /** The string with the value put in at the index (String.Insert). */
    public static String a(String s, int startIndex, String value)
    {
        return s.substring(0, startIndex) + value + s.substring(startIndex);
    }

    /** Index of the value, compared ordinally (String.IndexOf), or -1. */
    public static int d(String s, String value)
    {
        return s.indexOf(value);
    }

    /** Index of the value, by the comparison, or -1. */
    public static int f(String s, String value, short comparison)
    {
        return a(s, value, 0, comparison);
    }

    /** Index of the last occurrence of the value, by the comparison (String.LastIndexOf), or -1. */
    public static int g(String s, String value, short comparison)
    {
        for (int offset = s.length() - value.length(); offset >= 0; offset--)
        {
            if (regionMatches(s, offset, value, comparison))
                return offset;
        }
        return -1;
    }

    /** Replaces each occurrence of the value in the builder by the replacement (StringBuilder.Replace). */
    public static void h(StringBuilder builder, String value, String replacement)
    {
        if (value == null || value.length() == 0)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("String cannot be of zero length.", "oldValue");
        String text = replacement == null ? "" : replacement;
        int index = builder.indexOf(value);
        while (index >= 0)
        {
            builder.replace(index, index + value.length(), text);
            index = builder.indexOf(value, index + text.length());
        }
    }

    /**
     * The parts of the string between the separators (String.Split); with the options 1
     * (StringSplitOptions.RemoveEmptyEntries) the empty parts are left out.
     */
    public static String[] a(String s, char[] separators, short options)
    {
        java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
        int start = 0;
        for (int i = 0; i <= s.length(); i++)
        {
            if (i == s.length() || contains(separators, s.charAt(i)))
            {
                String part = s.substring(start, i);
                if ((options & 1) == 0 || part.length() > 0)
                    parts.add(part);
                start = i + 1;
            }
        }
        return parts.toArray(new String[0]);
    }
}
