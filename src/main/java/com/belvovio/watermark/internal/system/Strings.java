package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.SplitOptions;
import com.belvovio.watermark.internal.util.StreamUtils;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static string helpers in the manner of the platform's String type: comparisons are ordinal,
 * {@code substring(s, start, length)} and {@code remove(s, start, count)} take a length, splits take
 * an option (1 drops empty entries), and {@code format} takes composite "{0}" items.
 */
public class Strings {
    public static final String EMPTY = "";
    /** U+2022 BULLET, the marker of a disc list item. */
    public static final String BULLET = "\u2022";
    public static final String Empty = "";
    public static final String empty = "";
    /**
     * The object type of an object element without a type attribute (its type reads as empty): such
     * an object is taken for an image by its data's file extension.
     */
    public static final String imageMimeType = "";

    protected Strings() {
    }

    public static String concat(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                b.append(part);
            }
        }
        return b.toString();
    }

    public static String concat(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                b.append(part);
            }
        }
        return b.toString();
    }

    public static String concat(char[] chars) {
        return new String(chars);
    }

    public static String concatAll(String... parts) {
        return concat(parts);
    }

    public static String concatValues(Object... parts) {
        return concat(parts);
    }

    public static String concatObjects(Object... parts) {
        return concat(parts);
    }

    public static String format(String format, Object... args) {
        if (format == null) {
            throw new ArgumentNullException("format");
        }
        StringBuilder b = new StringBuilder();
        StreamUtils.appendFormat(b, format, args == null ? new Object[] {null} : args);
        return b.toString();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotNullOrEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    public static boolean isNullOrWhiteSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!StreamUtils.isWhiteSpace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** .NET String.Equals(a, b): ordinal, null-safe. */
    public static boolean equalsText(String a, String b) {
        return areEqual(a, b);
    }

    /** .NET String.Split(char): every piece, empty ones too. */
    public static String[] splitOn(String s, char separator) {
        return split(s, separator);
    }

    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        int result = ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
        return Integer.signum(result);
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean endsWith(String s, String suffix) {
        return s.endsWith(suffix);
    }

    public static boolean contains(String s, String part) {
        return s.contains(part);
    }

    public static int indexOf(String s, String part) {
        return s.indexOf(part);
    }

    public static int indexOf(String s, char c) {
        return s.indexOf(c);
    }

    public static int indexOf(String s, String part, int start) {
        return s.indexOf(part, start);
    }

    public static int indexOfChar(String s, char c) {
        return s.indexOf(c);
    }

    public static int lastIndexOf(String s, String part) {
        return s.lastIndexOf(part);
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }

    /** The part of s of that length from start. */
    public static String substring(String s, int start, int length) {
        if (start < 0 || length < 0 || start + length > s.length()) {
            throw new ArgumentOutOfRangeException("length");
        }
        return s.substring(start, start + length);
    }

    public static String substring(String s, int start) {
        if (start < 0 || start > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return s.substring(start);
    }

    public static String substringFrom(String s, int start) {
        return substring(s, start);
    }

    /** s less the count characters from start. */
    public static String remove(String s, int start, int count) {
        if (start < 0 || count < 0 || start + count > s.length()) {
            throw new ArgumentOutOfRangeException("count");
        }
        return s.substring(0, start) + s.substring(start + count);
    }

    /** s less the count characters from start (= remove): "i12.5" from 0 by 1 gives "12.5". */
    public static String slice(String s, int start, int count) {
        return remove(s, start, count);
    }

    public static String insert(String s, int index, String value) {
        if (index < 0 || index > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return s.substring(0, index) + value + s.substring(index);
    }

    public static String replace(String s, String oldValue, String newValue) {
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String replace(String s, char oldChar, char newChar) {
        return s.replace(oldChar, newChar);
    }

    /** s without white space at either end. */
    public static String trim(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && StreamUtils.isWhiteSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && StreamUtils.isWhiteSpace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** Lower case by the rules of the current locale (.NET String.ToLower()). */
    public static String toLocaleLowerCase(String s) {
        return s.toLowerCase(Locale.getDefault());
    }

    /** Upper case by the invariant rules (.NET String.ToUpperInvariant). */
    public static String toUpperCase(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    /** Upper case by the rules of the current locale (.NET String.ToUpper()). */
    public static String toLocaleUpperCase(String s) {
        return s.toUpperCase(Locale.getDefault());
    }

    /**
     * -1, 0 or 1 as a sorts before, with or after b in the current locale's collation (.NET
     * String.CompareTo); null sorts first.
     */
    public static int compareTo(String a, String b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return Integer.signum(java.text.Collator.getInstance(Locale.getDefault()).compare(a, b));
    }

    public static String toLowerInvariant(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static String toUpper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    public static String toUpperInvariant(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    public static String repeat(char c, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    public static char[] toCharArray(String s) {
        return s.toCharArray();
    }

    public static String append(String s, char c) {
        return s + c;
    }

    public static String appendChar(String s, char c) {
        return s + c;
    }

    /** Splits at any of the characters; with none given, at white space. */
    public static String[] split(String s, char... separators) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean separator = false;
            if (separators == null || separators.length == 0) {
                separator = StreamUtils.isWhiteSpace(c);
            } else {
                for (char d : separators) {
                    if (c == d) {
                        separator = true;
                        break;
                    }
                }
            }
            if (separator) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Splits at any of the separators; option 1 drops the empty entries. */
    public static String[] split(String s, String[] separators, int options) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        int i = 0;
        while (i < s.length()) {
            String found = null;
            for (String separator : separators) {
                if (separator != null && separator.length() > 0 && s.startsWith(separator, i)) {
                    found = separator;
                    break;
                }
            }
            if (found != null) {
                add(parts, s.substring(start, i), options);
                i += found.length();
                start = i;
            } else {
                i++;
            }
        }
        add(parts, s.substring(start), options);
        return parts.toArray(new String[0]);
    }

    /**
     * Splits at any of the separators into at most count parts, the last holding the rest of the
     * string (.NET String.Split(String[], Int32, StringSplitOptions)); option 1 drops the empty
     * entries.
     */
    public static String[] split(String s, String[] separators, int count, int options) {
        if (count <= 0) {
            return new String[0];
        }
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        int i = 0;
        while (i < s.length() && parts.size() < count - 1) {
            String found = null;
            for (String separator : separators) {
                if (separator != null && separator.length() > 0 && s.startsWith(separator, i)) {
                    found = separator;
                    break;
                }
            }
            if (found != null) {
                add(parts, s.substring(start, i), options);
                i += found.length();
                start = i;
            } else {
                i++;
            }
        }
        add(parts, s.substring(start), options);
        return parts.toArray(new String[0]);
    }

    private static void add(ArrayList<String> parts, String part, int options) {
        if (options != SplitOptions.REMOVE_EMPTY_ENTRIES || part.length() > 0) {
            parts.add(part);
        }
    }

    public static String toLower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static String join(String... parts) {
        return concat(parts);
    }

    /** Formats with the invariant symbols; the culture given is not otherwise used. */
    public static String format(CultureInfo provider, String format, Object... args) {
        return format(format, args);
    }

    /** Odd comparison codes (1, 3, 5) ignore case, as the platform's StringComparison. */
    private static boolean ignoreCase(int comparison) {
        return (comparison & 1) != 0;
    }

    public static boolean startsWith(String s, String value, short comparison) {
        return s.regionMatches(ignoreCase(comparison), 0, value, 0, value.length());
    }

    public static boolean endsWith(String s, String value, short comparison) {
        return s.length() >= value.length()
                && s.regionMatches(ignoreCase(comparison), s.length() - value.length(), value, 0, value.length());
    }

    public static boolean equals(String a, String b, short comparison) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase(comparison) ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * .NET String.Compare(a, b, StringComparison): the order of the strings (-1, 0, 1), ignoring
     * case for the odd comparison codes; null before any string.
     */
    public static int compare(String a, String b, short comparison) {
        return compare(a, b, ignoreCase(comparison));
    }

    public static boolean equalsIgnoreCase(String a, String b, short comparison) {
        return equals(a, b, comparison);
    }

    public static int indexOf(String s, String value, int start, short comparison) {
        if (!ignoreCase(comparison)) {
            return s.indexOf(value, start);
        }
        for (int i = start; i + value.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, value, 0, value.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(String s, String value, short comparison) {
        return indexOf(s, value, 0, comparison);
    }

    public static int indexOf(String s, char c, int start) {
        return s.indexOf(c, start);
    }

    public static int indexOfAny(String s, char[] chars) {
        for (int i = 0; i < s.length(); i++) {
            for (char c : chars) {
                if (s.charAt(i) == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static boolean inSet(char c, char[] set) {
        if (set == null || set.length == 0) {
            return StreamUtils.isWhiteSpace(c);
        }
        for (char d : set) {
            if (c == d) {
                return true;
            }
        }
        return false;
    }

    /** s without the characters of the set at either end (white space when the set is empty). */
    public static String trim(String s, char... set) {
        return trimEnd(trimStart(s, set), set);
    }

    public static String trimStart(String s, char... set) {
        int start = 0;
        while (start < s.length() && inSet(s.charAt(start), set)) {
            start++;
        }
        return s.substring(start);
    }

    public static String trimEnd(String s, char... set) {
        int end = s.length();
        while (end > 0 && inSet(s.charAt(end - 1), set)) {
            end--;
        }
        return s.substring(0, end);
    }

    /** Splits at any of the characters; option 1 drops the empty entries. */
    public static String[] split(String s, char[] separators, int options) {
        ArrayList<String> parts = new ArrayList<String>();
        for (String part : split(s, separators)) {
            add(parts, part, options);
        }
        return parts.toArray(new String[0]);
    }

    public static String copy(String s) {
        return new String(s);
    }

    public static boolean equals(String a, String b) {
        return areEqual(a, b);
    }

    public static String substringLength(String s, int start, int length) {
        return substring(s, start, length);
    }

    public static boolean matches(String a, String b) {
        return areEqual(a, b);
    }

    public static String[] splitByChar(String s, char separator) {
        return split(s, new char[] {separator});
    }

    public static String trimChars(String s, char... set) {
        return trim(s, set);
    }

    public static String asString(StringBuilder builder) {
        return builder.toString();
    }

    /** Lower case by the rules of the culture's language. */
    public static String toLowerCulture(String s, CultureInfo culture) {
        return s.toLowerCase(culture.getLocale());
    }
    /** The string in Unicode normalization form C (.NET String.Normalize()). */
    public static String normalize(String s) {
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFC);
    }
    /** The parts of s between any of the separators (as split(s, separators)). */
    public static String[] splitChars(String s, char... separators) {
        return split(s, separators);
    }
}
