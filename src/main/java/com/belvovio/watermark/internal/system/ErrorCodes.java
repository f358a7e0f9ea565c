package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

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

    /** The messages of the image decoders' ImageException, one for each failure. */
    public static final String DECODING_FAILED = "Image decoding failed.";
    public static final String IMAGE_LOAD_FAILED = "Image loading failed.";
    public static final String INVALID_DATA = "Invalid image data.";
    public static final String CorruptedImage = "The image is corrupted.";
    /** The text a name starts with (a font face name with none given). */
    public static final String DEFAULT_TEXT = "";
    /** An optional key that is not set (see {@link #isDefault}). */
    public static final String DEFAULT_BLEND_MODE_KEY = null;
    /** The empty string, where a property name or a replacement takes none. */
    public static final String OPTION_NONE = "";

    private ErrorCodes() {
    }

    /** True where the optional value is not set: null or empty. */
    public static boolean isDefault(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The two strings compared as .NET's String.Equals(a, b, comparison) compares them:
     * 0 current culture, 1 current culture ignoring case, 2 invariant culture, 3 invariant culture
     * ignoring case, 4 ordinal, 5 ordinal ignoring case. Two nulls are equal; a null and a string
     * are not.
     */
    public static boolean equals(String a, String b, short comparison) {
        if (a == null || b == null) {
            return a == b;
        }
        switch (comparison) {
            case 0:
            case 2:
            case 4:
                return a.equals(b);
            case 1:
            case 3:
            case 5:
                return a.equalsIgnoreCase(b);
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("comparisonType");
        }
    }

    /** The same comparison as {@link #equals(String, String, short)}. */
    public static boolean isNameMatch(String a, String b, short comparison) {
        return equals(a, b, comparison);
    }

    /** The string of count copies of the character (.NET new string(c, count)). */
    public static String toSearchPattern(char c, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    /** The string with every occurrence of oldValue replaced by newValue (.NET String.Replace). */
    public static String cut(String s, String oldValue, String newValue) {
        return Strings.replace(s, oldValue, newValue);
    }

    /** The text without the white space and NUL padding at its ends. */
    public static String clean(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && (s.charAt(start) == '\0' || Character.isWhitespace(s.charAt(start)))) {
            start++;
        }
        while (end > start && (s.charAt(end - 1) == '\0' || Character.isWhitespace(s.charAt(end - 1)))) {
            end--;
        }
        return s.substring(start, end);
    }

    /** The text of the value (.NET Convert.ToString): "" for null. */
    public static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The spreadsheet error values by their BErr codes (MS-XLS 2.5.10). */
    private static final byte[] ERROR_CODES = { 0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A, 0x2B };
    private static final String[] ERROR_TEXTS = { "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A",
        "#GETTING_DATA" };

    /** The error value of the BErr code. */
    public static String lookup(byte code) {
        for (int i = 0; i < ERROR_CODES.length; i++) {
            if (ERROR_CODES[i] == code) {
                return ERROR_TEXTS[i];
            }
        }
        throw new ArgumentOutOfRangeException("code");
    }

    /** The error value of the BErr code (as {@link #lookup}). */
    public static String fromByte(byte code) {
        return lookup(code);
    }

    /** The BErr code of the error value. */
    public static byte getCode(String text) {
        for (int i = 0; i < ERROR_TEXTS.length; i++) {
            if (ERROR_TEXTS[i].equals(text)) {
                return ERROR_CODES[i];
            }
        }
        throw new ArgumentOutOfRangeException("text");
    }

    public static String format(String format, Object... args) {
        return Strings.format(format, args);
    }

    /** The parts joined, as concat: the message pieces a caller formats as one text. */
    public static String format(String[] parts) {
        return concat(parts);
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

    /**
     * The name in the form the name tables hold it: lower case (invariant), as CSS keywords and
     * media-feature names match without regard to ASCII case.
     */
    public static String normalize(String s) {
        return s == null ? null : Strings.toLowerInvariant(s);
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    /** .NET String.EndsWith(value, ignoreCase, culture), the culture taken as the invariant one. */
    public static boolean endsWith(String s, String suffix, boolean ignoreCase, CultureInfo culture) {
        if (!ignoreCase) {
            return s.endsWith(suffix);
        }
        return s.length() >= suffix.length() && s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length());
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

    /**
     * The system message texts of the error codes that the socket and address code raises: the
     * Windows Sockets error codes and E_FAIL.
     */
    private static final int[] SYSTEM_CODES = { -2147467259, 10004, 10022, 10035, 10036, 10039, 10041, 10042, 10044,
        10045, 10048, 10049, 10054, 10056, 10057, 10061 };
    private static final String[] SYSTEM_MESSAGES = {
        "Unspecified error",
        "A blocking operation was interrupted by a call to WSACancelBlockingCall.",
        "An invalid argument was supplied.",
        "A non-blocking socket operation could not be completed immediately.",
        "A blocking operation is currently executing.",
        "A required address was omitted from an operation on a socket.",
        "A protocol was specified in the socket function call that does not support the semantics of the socket type requested.",
        "An unknown, invalid, or unsupported option or level was specified in a getsockopt or setsockopt call.",
        "The support for the specified socket type does not exist in this address family.",
        "The attempted operation is not supported for the type of object referenced.",
        "Only one usage of each socket address (protocol/network address/port) is normally permitted.",
        "The requested address is not valid in its context.",
        "An existing connection was forcibly closed by the remote host.",
        "A connect request was made on an already connected socket.",
        "A request to send or receive data was disallowed because the socket is not connected and (when sending on a datagram socket using a sendto call) no address was supplied.",
        "No connection could be made because the target machine actively refused it." };

    /**
     * The system message template of the error code (Win32 FormatMessage); a code without a text
     * gives one that names it.
     */
    public static String messageFor(int code) {
        for (int i = 0; i < SYSTEM_CODES.length; i++) {
            if (SYSTEM_CODES[i] == code) {
                return SYSTEM_MESSAGES[i];
            }
        }
        return "Unknown error (0x" + Integer.toHexString(code) + ")";
    }
}
