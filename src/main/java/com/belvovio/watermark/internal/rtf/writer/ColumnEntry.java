package com.belvovio.watermark.internal.rtf.writer;

public class ColumnEntry {
    private boolean active;
    private int column;
    private int hash;
    private byte[] uniqueTag;

    public Object setActive(boolean value) {
        return null;
    }

    public Object setColumn(int value) {
        return null;
    }

    public Object setHash(int value) {
        return null;
    }

    public Object setUniqueTag(byte[] value) {
        return null;
    }
}
