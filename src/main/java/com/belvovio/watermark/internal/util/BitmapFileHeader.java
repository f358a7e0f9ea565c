package com.belvovio.watermark.internal.util;

public class BitmapFileHeader {
    public Object dataOffset;
    public Object fileSize;
    public Object reserved1;
    public Object reserved2;

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.util.BinaryWriter value) {
        return null;
    }
}
