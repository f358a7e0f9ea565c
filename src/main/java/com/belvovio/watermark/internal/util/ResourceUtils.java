package com.belvovio.watermark.internal.util;

public class ResourceUtils {
    public static Object getResource(String value) {
        return null;
    }

    public static Object openFile(String value) {
        return null;
    }
}
