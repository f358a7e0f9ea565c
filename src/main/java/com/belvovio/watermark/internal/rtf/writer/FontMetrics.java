package com.belvovio.watermark.internal.rtf.writer;

public class FontMetrics {
    public static int measure(String string, int intValue, Object object, boolean booleanValue, boolean booleanValue4) {
        return 0;
    }
}
