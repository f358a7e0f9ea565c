package com.belvovio.watermark.internal.util;

public class CultureProvider {
    public static com.belvovio.watermark.internal.util.Culture current() {
        return null;
    }
}
