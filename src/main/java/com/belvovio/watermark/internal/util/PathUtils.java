package com.belvovio.watermark.internal.util;

public class PathUtils {
    public static Object combinePath(String string, String string1) {
        return null;
    }

    public static Object getDirectoryName(String value) {
        return null;
    }
}
