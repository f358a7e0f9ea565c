/*
 * Classifies path strings as Windows drive-letter, UNC or fragment references, and joins a base
 * path and a reference with the separator the base already uses. It also percent-escapes
 * characters from a fixed unsafe set. toEscapedUri runs escapeUri over the whole string only when
 * needsEscaping says so, and that check leaves drive-letter and UNC paths alone.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.StringHelper;

public class UriHelper {
    /** The scheme names of .NET's Uri.UriScheme fields. */
    public static final String UriSchemeFile = "file";
    public static final String UriSchemeFtp = "ftp";
    public static final String UriSchemeGopher = "gopher";
    public static final String UriSchemeHttp = "http";
    public static final String UriSchemeHttps = "https";
    public static final String UriSchemeMailto = "mailto";
    public static final String UriSchemeNetPipe = "net.pipe";
    public static final String UriSchemeNetTcp = "net.tcp";
    public static final String UriSchemeNews = "news";
    public static final String UriSchemeNntp = "nntp";

    private static final char[] UNSAFE_CHARS = {' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"'};
    private static final char[] PATH_SEPARATORS = {'/', '\\'};

    public static boolean isAbsolutePath(String path) {
        return hasDriveLetterPrefix(path) || isUncPath(path);
    }

    public static boolean hasDriveLetterPrefix(String path) {
        // Needs at least three characters: an ASCII letter, a colon and either kind of slash. So
        // C:\x and c:/ match, but C: alone does not.
        return path.length() > 2 && isAsciiLetter(path.charAt(0)) && path.charAt(1) == ':' && (path.charAt(2) == '\\' || path.charAt(2) == '/');
    }

    public static boolean isUncPath(String path) {
        // Only a leading double backslash counts; //server/share is not taken as UNC.
        return StringHelper.startsWith(path, "\\\\");
    }

    private static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    public static String combinePath(String basePath, String refPath) {
        if (!StreamUtils.isNotNullOrEmpty(basePath)) return refPath;
        //correct basePath/ | basePath\ | basePath
        String basePathSeparator;
        // Any backslash in the base selects a backslash separator, otherwise a slash is used; the
        // separator is added only when the base does not already end with it. So a\b plus c gives
        // a\b\c, and a/b/ plus c gives a/b/c.
        if (StringHelper.indexOf(basePath, "\\") != -1) {
            basePathSeparator = "\\";
        } else {
            basePathSeparator = "/";
        }
        if (StringHelper.endsWith(basePath, basePathSeparator)) {
            return StringHelper.concatAll(basePath, refPath);
        } else {
            return StringHelper.concatAll(basePath, basePathSeparator, refPath);
        }
    }

    public static boolean isFragment(String uri) {
        return StringHelper.startsWith(uri, "#") ;
    }

    public static String toEscapedUri(String path) {
        if (needsEscaping(path)) {
            return escapeUri(path);
        } else {
            return path;
        }
    }

    public static String escapeUri(String uri) {
        TextBuilder sb = new TextBuilder();
        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (isUnsafeChar(c)) {
                appendEscaped(sb, c);
            } else {
                sb.appendChar(c);
            }
        }

        return sb.toString();
    }

    private static boolean isUnsafeChar(char c) {
        // Unlike UNSAFE_CHARS, this set includes '%', so every percent sign is escaped once
        // escaping has been chosen.
        return StringHelper.indexOfChar(" <>{}|^[]`\"%", c) >= 0;
    }

    private static boolean needsEscaping(String path) {
        if (!StreamUtils.isNotNullOrEmpty(path)) {
            return false;
        }

        if (hasDriveLetterPrefix(path) || isUncPath(path)) {
            return false;
        }

        if (StringHelper.indexOfAny(path, UNSAFE_CHARS) >= 0) {
            return true;
        }

        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            // A lone '%' forces escaping only when two characters follow it and those are not both
            // hex digits: a%2 needs no escaping, but a%zz does.
            if (c == '%') {
                if (i + 2 < path.length()) {
                    String code = StringHelper.substringLength(path, i, 3);
                    if (!isEscapeSequence(code)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean isEscapeSequence(String code) {
        return code.length() == 3
                && code.charAt(0) == '%'
                && StreamUtils.isHexDigit(code.charAt(1))
                && StreamUtils.isHexDigit(code.charAt(2));
    }

    private static void appendEscaped(TextBuilder sb, char c) {
        sb.appendChar('%');
        // The char is narrowed to a byte, so only its low 8 bits are written as hex; every
        // character in the unsafe set is ASCII.
        sb.appendChars(StreamUtils.byteToHexChars((byte) c));
    }
}
