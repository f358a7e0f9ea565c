package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import java.util.Locale;

/**
 * String helpers, as .NET String's members (ordinal comparisons, the invariant culture).
 */
public final class B {
    /** The empty string (String.Empty). */
    public static final String m1 = "";

    private B() {
    }

    /**
     * The format with its items {n} replaced by the arguments' text (String.Format; {{ and }}
     * are braces; an item past the arguments fails).
     */
    public static String m1(String format, Object[] args) {
        StringBuilder out = new StringBuilder(format.length());
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '{' && i + 1 < format.length() && format.charAt(i + 1) == '{') {
                out.append('{');
                i += 2;
            } else if (c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}') {
                out.append('}');
                i += 2;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) {
                    throw new IllegalArgumentException("Input string was not in a correct format.");
                }
                String item = format.substring(i + 1, end);
                int colon = item.indexOf(':');
                int comma = item.indexOf(',');
                int cut = colon < 0 ? comma : comma < 0 ? colon : Math.min(colon, comma);
                int index = Integer.parseInt((cut < 0 ? item : item.substring(0, cut)).trim());
                if (index >= args.length) {
                    throw new IllegalArgumentException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                out.append(args[index] == null ? "" : args[index].toString());
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** The text with every occurrence of one string replaced by another (String.Replace). */
    public static String m1(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue == null ? "" : newValue);
    }

    /** The strings joined (String.Concat; nulls as empty). */
    public static String m1(String[] values) {
        StringBuilder out = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                out.append(value);
            }
        }
        return out.toString();
    }

    /** Whether the text starts with the prefix (ordinal). */
    public static boolean m2(String text, String prefix) {
        return text.startsWith(prefix);
    }

    /** The length characters from the start (String.Substring). */
    public static String m2(String text, int start, int length) {
        return text.substring(start, start + length);
    }

    /** The text without white space at either end (String.Trim). */
    public static String m3(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /** Whether the strings are equal (ordinal; both null equal). */
    public static boolean m5(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The text in lower case (invariant culture). */
    public static String m7(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    /** The index of the first occurrence of the value (ordinal), -1 where there is none. */
    public static int m8(String text, String value) {
        return text.indexOf(value);
    }

    /** Whether the text contains the value (ordinal). */
    public static boolean m9(String text, String value) {
        return text.contains(value);
    }
}
