package com.belvovio.watermark.internal.util;

public class ResourceLoader {
    public static Object openResource(String value) {
        return null;
    }
}
