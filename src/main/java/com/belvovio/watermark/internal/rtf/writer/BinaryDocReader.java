package com.belvovio.watermark.internal.rtf.writer;

public class BinaryDocReader {
    public Object read() {
        return null;
    }
}
