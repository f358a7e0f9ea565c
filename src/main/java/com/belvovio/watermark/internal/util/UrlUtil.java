package com.belvovio.watermark.internal.util;

import java.net.URI;

/**
 * Links as HTML writes and reads them: a bookmark link ("#name"), a link with a scheme
 * (RFC 3986 3.1), a local file path, and a reference resolved against a base (RFC 3986 5.2).
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** Whether the link refers to a bookmark of the document: it begins with "#". */
    public static boolean isBookmarkLink(String link) {
        return link != null && link.startsWith("#");
    }

    /**
     * Whether the link begins with a scheme (RFC 3986 3.1: a letter, then letters, digits, "+",
     * "-" or ".", then ":"). One letter before the colon is a drive letter ("C:\"), not a scheme.
     */
    public static boolean hasScheme(String link) {
        if (link == null) {
            return false;
        }
        int colon = link.indexOf(':');
        if (colon < 2) {
            return false;
        }
        if (!isAsciiLetter(link.charAt(0))) {
            return false;
        }
        for (int i = 1; i < colon; i++) {
            char c = link.charAt(i);
            if (!isAsciiLetter(c) && !(c >= '0' && c <= '9') && c != '+' && c != '-' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the link is a path of the local file system: a drive path ("C:\docs", "C:/docs") or
     * a UNC path ("\\server\share").
     */
    public static boolean isLocalPath(String link) {
        if (link == null) {
            return false;
        }
        if (link.length() >= 3 && isAsciiLetter(link.charAt(0)) && link.charAt(1) == ':'
                && (link.charAt(2) == '\\' || link.charAt(2) == '/')) {
            return true;
        }
        return link.startsWith("\\\\");
    }

    /**
     * The url resolved against the base (RFC 3986 5.2); the url as it stands where there is no
     * base, where it has a scheme of its own, or where either cannot be read as a URI.
     */
    public static String resolveUrl(String baseUri, String url) {
        if (url == null || baseUri == null || baseUri.length() == 0 || hasScheme(url)) {
            return url;
        }
        try {
            String base = isLocalPath(baseUri) ? new java.io.File(baseUri).toURI().toString() : baseUri;
            String path = url.replace('\\', '/');
            String fragment = null;
            String query = null;
            int hash = path.indexOf('#');
            if (hash >= 0) {
                fragment = path.substring(hash + 1);
                path = path.substring(0, hash);
            }
            int question = path.indexOf('?');
            if (question >= 0) {
                query = path.substring(question + 1);
                path = path.substring(0, question);
            }
            return new URI(base).resolve(new URI(null, null, path, query, fragment)).toString();
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return url;
        }
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
