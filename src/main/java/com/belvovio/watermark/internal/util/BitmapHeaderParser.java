package com.belvovio.watermark.internal.util;

public class BitmapHeaderParser {
    private Object size;

    public Object getSize() {
        return size;
    }

    public static Object parse(com.belvovio.watermark.internal.util.LittleEndianReader value) {
        return null;
    }

    public Object write(com.belvovio.watermark.internal.util.BinaryWriter value) {
        return null;
    }
}
