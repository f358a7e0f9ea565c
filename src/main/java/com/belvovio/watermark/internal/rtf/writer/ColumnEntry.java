package com.belvovio.watermark.internal.rtf.writer;

public class ColumnEntry {
    private boolean active;
    private int column;
    private int hash;
    private byte[] uniqueTag;

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setColumn(int value) {
        this.column = value;
    }

    public void setHash(int value) {
        this.hash = value;
    }

    public void setUniqueTag(byte[] value) {
        this.uniqueTag = value;
    }
}
