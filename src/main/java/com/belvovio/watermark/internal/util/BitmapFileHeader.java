package com.belvovio.watermark.internal.util;

public class BitmapFileHeader {
    public Object dataOffset;
    public Object fileSize;
    public Object reserved1;
    public Object reserved2;

}
