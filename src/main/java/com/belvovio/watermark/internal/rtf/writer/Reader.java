package com.belvovio.watermark.internal.rtf.writer;

public class Reader {
    public Object inIndexEntry;

}
