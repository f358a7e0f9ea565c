package com.belvovio.watermark.internal.rtf.writer;

public class ListTable {
    public com.belvovio.watermark.internal.rtf.writer.DigitalSignature findSignature(String value) {
        return null;
    }
}
