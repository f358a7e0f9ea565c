package com.belvovio.watermark.internal.diagram.connector.platform.system.io;

import java.io.File;

/**
 * File path strings as .NET's System.IO.Path takes them apart and puts them together, with the
 * separators of this platform (and '/' besides).
 */
public final class Path {
    private Path() {
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == File.separatorChar;
    }

    private static int lastSeparator(String path) {
        for (int i = path.length() - 1; i >= 0; i--) {
            if (isSeparator(path.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The second path after the first, with a separator between; the second alone where it is
     * rooted, the other alone where one is empty.
     */
    public static String combine(String path1, String path2) {
        if (path1 == null || path2 == null) {
            throw new IllegalArgumentException(path1 == null ? "path1" : "path2");
        }
        if (path2.length() == 0) {
            return path1;
        }
        if (path1.length() == 0 || new File(path2).isAbsolute() || isSeparator(path2.charAt(0))) {
            return path2;
        }
        return isSeparator(path1.charAt(path1.length() - 1)) ? path1 + path2 : path1 + File.separator + path2;
    }

    /**
     * The folder part of the path (without its last separator); empty where the path names no
     * folder, null for a null path.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        int index = lastSeparator(path);
        if (index < 0) {
            return "";
        }
        return index == 0 ? path.substring(0, 1) : path.substring(0, index);
    }

    /**
     * The extension of the path's file name with its dot ("" where it has none), null for a null
     * path.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(lastSeparator(path) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    /**
     * The path's file name without its extension, null for a null path.
     */
    public static String getFileNameWithoutExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(lastSeparator(path) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
