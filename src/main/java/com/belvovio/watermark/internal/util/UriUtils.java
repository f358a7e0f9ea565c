package com.belvovio.watermark.internal.util;

public class UriUtils {
    public static Object isUrl(String value) {
        return null;
    }
}
