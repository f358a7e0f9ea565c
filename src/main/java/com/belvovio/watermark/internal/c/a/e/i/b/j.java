package com.belvovio.watermark.internal.c.a.e.i.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String operations of the e-mail engine, under the short names its files call.
 * A {@code short} argument is the .NET StringComparison code: odd codes compare ignoring case.
 */
public final class j
{
    /** The empty string. */
    public static final String a = "";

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

    /** Whether the string is null or empty. */
    public static boolean a(String value)
    {
        return value == null || value.length() == 0;
    }

    /** Joins the strings of the values (null gives nothing). */
    public static String a(Object... values)
    {
        StringBuilder sb = new StringBuilder();
        if (values != null)
        {
            for (Object v : values)
            {
                if (v != null)
                    sb.append(v);
            }
        }
        return sb.toString();
    }

    /** Joins the strings (null gives nothing). */
    public static String a(String... values)
    {
        return a((Object[]) values);
    }

    /** Composite format: {n}, {n,width} and {n:format} items, with {{ and }} for braces. */
    public static String a(String format, Object... args)
    {
        if (format == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("format");
        StringBuilder sb = new StringBuilder(format.length() + 16);
        int i = 0;
        int n = format.length();
        while (i < n)
        {
            char c = format.charAt(i);
            if (c == '{')
            {
                if (i + 1 < n && format.charAt(i + 1) == '{')
                {
                    sb.append('{');
                    i += 2;
                    continue;
                }
                int end = format.indexOf('}', i);
                if (end < 0)
                    throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException();
                String item = format.substring(i + 1, end);
                int colon = item.indexOf(':');
                if (colon >= 0)
                    item = item.substring(0, colon);
                int width = 0;
                int comma = item.indexOf(',');
                if (comma >= 0)
                {
                    width = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                int index = Integer.parseInt(item.trim());
                if (args == null || index < 0 || index >= args.length)
                    throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException();
                String text = args[index] == null ? "" : args[index].toString();
                StringBuilder pad = new StringBuilder();
                for (int k = text.length(); k < Math.abs(width); k++)
                    pad.append(' ');
                if (width > 0)
                    sb.append(pad).append(text);
                else
                    sb.append(text).append(pad);
                i = end + 1;
            }
            else if (c == '}')
            {
                sb.append('}');
                i += (i + 1 < n && format.charAt(i + 1) == '}') ? 2 : 1;
            }
            else
            {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /** Replaces each old character by the new one. */
    public static String a(String s, char oldChar, char newChar)
    {
        return s.replace(oldChar, newChar);
    }

    /** Replaces each occurrence of the old value by the new one (null new value removes). */
    public static String a(String s, String oldValue, String newValue)
    {
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    /** The part from the start index on. */
    public static String a(String s, int startIndex)
    {
        return s.substring(startIndex);
    }

    /** Splits at the separator. */
    public static String[] a(String s, char separator)
    {
        return b(s, new char[] { separator });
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

    /** The string without leading and trailing white space. */
    public static String b(String s)
    {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start)))
            start++;
        while (end > start && Character.isWhitespace(s.charAt(end - 1)))
            end--;
        return s.substring(start, end);
    }

    /** Whether the string starts with the value. */
    public static boolean b(String s, String value)
    {
        return s.startsWith(value);
    }

    /** Index of the character from the start index, or -1. */
    public static int b(String s, char value, int startIndex)
    {
        return s.indexOf(value, startIndex);
    }

    /** The part of the given length from the start index. */
    public static String b(String s, int startIndex, int length)
    {
        return s.substring(startIndex, startIndex + length);
    }

    private static String[] b(String s, char[] separators)
    {
        List<String> parts = new ArrayList<String>();
        int from = 0;
        for (int k = 0; k < s.length(); k++)
        {
            if (contains(separators, s.charAt(k)))
            {
                parts.add(s.substring(from, k));
                from = k + 1;
            }
        }
        parts.add(s.substring(from));
        return parts.toArray(new String[0]);
    }

    private static boolean contains(char[] chars, char c)
    {
        if (chars == null || chars.length == 0)
            return Character.isWhitespace(c);
        for (char x : chars)
        {
            if (x == c)
                return true;
        }
        return false;
    }

    /** Whether the string ends with the value. */
    public static boolean c(String s, String value)
    {
        return s.endsWith(value);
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

    /** Index of the character, or -1. */
    public static int d(String s, char value)
    {
        return s.indexOf(value);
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

    /** The string in lower case, culture-invariant. */
    public static String e(String s)
    {
        return s.toLowerCase(Locale.ROOT);
    }

    /** Whether the two strings are equal (both null counts as equal). */
    public static boolean e(String s1, String s2)
    {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /** Whether the two strings are equal, by the comparison. */
    public static boolean e(String s1, String s2, short comparison)
    {
        if (s1 == null || s2 == null)
            return s1 == s2;
        return ignoreCase(comparison) ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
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

    /** Splits at any of the separators (white space when empty). */
    public static String[] f(String s, char[] separators)
    {
        return b(s, separators);
    }

    /** Index of the value, by the comparison, or -1. */
    public static int f(String s, String value, short comparison)
    {
        return a(s, value, 0, comparison);
    }

    /** The string in upper case, culture-invariant. */
    public static String h(String s)
    {
        return s.toUpperCase(Locale.ROOT);
    }

    /** Index of the value, or -1. */
    public static int h(String s, String value)
    {
        return s.indexOf(value);
    }

    /** Whether the string holds the value. */
    public static boolean i(String s, String value)
    {
        return s.contains(value);
    }
}
