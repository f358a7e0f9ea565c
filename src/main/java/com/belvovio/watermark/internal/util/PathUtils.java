package com.belvovio.watermark.internal.util;

/**
 * File paths as .NET's System.IO.Path handles them: the directory of a path, two paths joined, a
 * path with its "." and ".." steps resolved. A URL keeps its form.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The directory part of the path, without its trailing separator unless it is a root ("/",
     * "C:\"): "" for a bare file name, null for null or a root itself.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        int last = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (last < 0) {
            return "";
        }
        boolean drive = last == 2 && path.charAt(1) == ':';
        if (last == 0 || drive) {
            // The file sits in a root: the root is its directory; a root has none.
            int rootLength = drive ? 3 : 1;
            return path.length() == rootLength ? null : path.substring(0, rootLength);
        }
        return path.substring(0, last);
    }

    /** The second path under the first; the second alone when it is rooted or the first is empty. */
    public static String combinePath(String first, String second) {
        if (second == null || second.length() == 0) {
            return first;
        }
        if (first == null || first.length() == 0 || isRooted(second)) {
            return second;
        }
        char end = first.charAt(first.length() - 1);
        if (end == '/' || end == '\\' || end == ':') {
            return first + second;
        }
        char separator = UriUtils.isUrl(first) || first.indexOf('\\') < 0 ? '/' : '\\';
        return first + separator + second;
    }

    /** The path with its "." and ".." steps resolved. */
    public static String normalizePath(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        if (UriUtils.isUrl(path)) {
            try {
                return new java.net.URI(path.replace('\\', '/')).normalize().toString();
            } catch (java.net.URISyntaxException e) {
                return path;
            }
        }
        try {
            return java.nio.file.Paths.get(path).normalize().toString();
        } catch (java.nio.file.InvalidPathException e) {
            return path;
        }
    }

    private static boolean isRooted(String path) {
        char first = path.charAt(0);
        return first == '/' || first == '\\' || (path.length() > 1 && path.charAt(1) == ':')
                || UriUtils.isUrl(path);
    }
}
