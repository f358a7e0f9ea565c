package com.belvovio.watermark.internal.util;

public class CultureProvider {
    public static com.belvovio.watermark.internal.rtf.writer.Culture current() {
        return null;
    }
}
