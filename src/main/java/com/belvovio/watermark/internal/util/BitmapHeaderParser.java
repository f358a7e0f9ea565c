package com.belvovio.watermark.internal.util;

public class BitmapHeaderParser {
    private int size;

    public int getSize() {
        return size;
    }

    public static com.belvovio.watermark.internal.util.BitmapHeaderInfo parse(com.belvovio.watermark.internal.util.LittleEndianReader value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.util.BinaryWriter value) {
        return null;
    }
}
