package com.belvovio.watermark.internal.system;

/**
 * The string helpers the image code calls under this name; each does what the {@link Strings}
 * member of the same name does ({@code join} and {@code concatAll} join the parts with nothing
 * between them, {@code equalsText} compares ordinally).
 */
public final class ErrorCodes {
    public static final String EMPTY = "";
    public static final String emptyString = "";
    /**
     * The empty string as well: SystemArray.copyRange passes it as the parameter name, where the
     * same check in c.a.s support.ArrayUtil passes StringHelper.empty.
     */
    public static final String paramName = "";

    private ErrorCodes() {
    }

    public static String format(String format, Object... args) {
        return Strings.format(format, args);
    }

    public static String concat(String... parts) {
        return Strings.concat(parts);
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }

    public static String concatAll(String... parts) {
        return Strings.concat(parts);
    }

    public static String join(String... parts) {
        return Strings.concat(parts);
    }

    /** The string of those characters (.NET new string(char[])). */
    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    public static boolean isNullOrEmpty(String s) {
        return Strings.isNullOrEmpty(s);
    }

    /** The path without leading and trailing white space (as trim). */
    public static String trimPath(String s) {
        return trim(s);
    }

    public static String trim(String s) {
        return Strings.trim(s);
    }

    public static boolean equalsText(String a, String b) {
        return Strings.areEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return Strings.equalsIgnoreCase(a, b);
    }

    public static int indexOf(String s, String part) {
        return s.indexOf(part);
    }

    public static int indexOf(String s, char c) {
        return s.indexOf(c);
    }

    public static int indexOfFrom(String s, String part, int start) {
        return s.indexOf(part, start);
    }

    public static String substring(String s, int start, int length) {
        return Strings.substring(s, start, length);
    }

    public static String remove(String s, int start, int count) {
        return Strings.remove(s, start, count);
    }

    public static String insert(String s, int index, String value) {
        return Strings.insert(s, index, value);
    }

    public static String replace(String s, String oldValue, String newValue) {
        return Strings.replace(s, oldValue, newValue);
    }

    public static String[] split(String s, String[] separators, int options) {
        return Strings.split(s, separators, options);
    }

    public static String[] split(String s, char separator) {
        return Strings.split(s, new char[] {separator});
    }

    public static String[] splitByChar(String s, char separator) {
        return Strings.split(s, new char[] {separator});
    }

    public static String toLowerCase(String s) {
        return Strings.toLowerCase(s);
    }

    public static String toLower(String s) {
        return Strings.toLowerCase(s);
    }

    public static String toLowerInvariant(String s) {
        return Strings.toLowerInvariant(s);
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean endsWith(String s, String suffix) {
        return s.endsWith(suffix);
    }

    public static String message(String... parts) {
        return Strings.concat(parts);
    }

    public static boolean contains(String s, String part) {
        return s.contains(part);
    }

    public static boolean areEqual(String a, String b) {
        return Strings.areEqual(a, b);
    }
}
