package com.belvovio.watermark.internal.util;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Addresses of linked files and pages: URIs (RFC 3986) and local paths.
 */
public final class UriUtil {
    private UriUtil() {
    }

    /**
     * A hyperlink address and the location within it, joined by '#' (see HyperlinkUtils.combine).
     */
    public static String combineAddress(String address, String anchor) {
        return HyperlinkUtils.combine(address, anchor);
    }

    private static boolean hasScheme(String value) {
        try {
            URI uri = new URI(value);
            // A one-letter scheme is a Windows drive letter, not a scheme.
            return uri.getScheme() != null && uri.getScheme().length() > 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The reference resolved against the base (RFC 3986 5.2 for a base URI, the base's directory
     * for a local path); the reference as it is where it is absolute or there is no base.
     */
    public static String combine(String baseUri, String reference) {
        if (reference == null || baseUri == null || baseUri.length() == 0 || hasScheme(reference)) {
            return reference;
        }
        try {
            if (hasScheme(baseUri)) {
                return new URI(baseUri).resolve(new URI(null, null, reference.replace('\\', '/'), null)).toString();
            }
            Path base = Paths.get(baseUri);
            return base.resolve(reference).normalize().toString();
        } catch (Exception e) {
            return reference;
        }
    }

    public static String resolve(String baseUri, String reference) {
        return combine(baseUri, reference);
    }

    /**
     * The local path of a file URI; any other text as it is.
     */
    public static String toFilePath(String uri) {
        if (uri == null || !uri.regionMatches(true, 0, "file:", 0, 5)) {
            return uri;
        }
        try {
            return Paths.get(new URI(uri)).toString();
        } catch (Exception e) {
            return uri;
        }
    }

    public static String toLocalPath(String target) {
        return toFilePath(target);
    }

    /**
     * The file URI of a local path; a URI as it is.
     */
    public static String toFileUri(String path) {
        if (path == null || hasScheme(path)) {
            return path;
        }
        try {
            return Paths.get(path).toUri().toString();
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * A path taken relative to the directory of a file; an absolute path, or no file, leaves it as
     * it is.
     */
    public static String combinePath(String fileName, String path) {
        if (path == null || fileName == null || fileName.length() == 0) {
            return path;
        }
        try {
            Path target = Paths.get(path);
            if (target.isAbsolute()) {
                return path;
            }
            return Paths.get(fileName).resolveSibling(target).normalize().toString();
        } catch (Exception e) {
            return path;
        }
    }
}
