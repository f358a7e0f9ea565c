package com.belvovio.watermark.internal.rtf.writer;

public class EncryptedDocReader {
    public Object read() {
        return null;
    }
}
