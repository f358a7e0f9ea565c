package com.belvovio.watermark.internal.util;

public class BitmapHeaderParser {
    private int size;

    public int getSize() {
        return size;
    }

    public static int parse(com.belvovio.watermark.internal.util.LittleEndianReader value) {
        return 0;
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.util.BinaryWriter value) {
        return null;
    }
}
