package com.belvovio.watermark.internal.util;

public class Charset2 {
    private static com.belvovio.watermark.internal.util.Ascii ascii;
    private static com.belvovio.watermark.internal.util.Charset2 encoding;
    private static com.belvovio.watermark.internal.util.Instance instance;
    private boolean singleByte;
    private static Object unicode;

    public static com.belvovio.watermark.internal.util.Ascii getAscii() {
        return ascii;
    }

    public static com.belvovio.watermark.internal.util.Charset2 getEncoding() {
        return encoding;
    }

    public static com.belvovio.watermark.internal.util.Instance getInstance() {
        return instance;
    }

    public static Object getUnicode() {
        return unicode;
    }

    public boolean isSingleByte() {
        return singleByte;
    }
}
