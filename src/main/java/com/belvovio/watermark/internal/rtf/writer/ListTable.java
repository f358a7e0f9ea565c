package com.belvovio.watermark.internal.rtf.writer;

public class ListTable {
    public Object findSignature(String value) {
        return null;
    }
}
