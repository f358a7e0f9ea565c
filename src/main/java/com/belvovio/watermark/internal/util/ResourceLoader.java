package com.belvovio.watermark.internal.util;

public class ResourceLoader {
    public static com.belvovio.watermark.internal.util.DataStream openResource(String value) {
        return null;
    }
}
