package com.belvovio.watermark.internal.util;

public class UriUtil {
    public static Object combineAddress(String string, String string1) {
        return null;
    }

    public static Object combinePath(String string, String string1) {
        return null;
    }

    public static String toFilePath(String value) {
        return null;
    }

    public static String toLocalPath(String value) {
        return null;
    }
}
