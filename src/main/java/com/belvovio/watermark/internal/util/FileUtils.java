package com.belvovio.watermark.internal.util;

public class FileUtils {
    public static Object createDirectory(String value) {
        return null;
    }

    public static boolean exists(String value) {
        return false;
    }
}
