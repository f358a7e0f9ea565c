package com.belvovio.watermark.internal.util;

public class PathUtils {
    public static Object combinePath(String string, String string1) {
        return null;
    }

    public static String getDirectoryName(String value) {
        return null;
    }

    public static String normalizePath(Object value) {
        return null;
    }
}
