package com.belvovio.watermark.internal.util;

public class UriUtils {
    public static boolean isUrl(String value) {
        return false;
    }
}
