package com.belvovio.watermark.internal.core.api.imaging.impl.io;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * File path helpers, as .NET's System.IO.Path.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The directory part of the path: null for a null path or a root, "" for a bare file name.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        Path parent = Paths.get(path).getParent();
        if (parent == null) {
            return Paths.get(path).getRoot() != null ? null : "";
        }
        return parent.toString();
    }

    /**
     * The second path joined to the first: the second as it stands where it is rooted or the
     * first is null or empty.
     */
    public static String combine(String first, String second) {
        if (first == null || first.isEmpty() || Paths.get(second).isAbsolute()) {
            return second;
        }
        return Paths.get(first, second).toString();
    }

    /**
     * The extension of the path with its dot: null for a null path, "" when the last part has no dot
     * or ends with one (.NET Path.GetExtension).
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (dot <= separator || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot);
    }
}
