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

    /** Whether the recipient is included in the merge (w:active). */
    public boolean getActive() {
        return active;
    }

    /** The column of the data source that holds the recipient's unique tag (w:column). */
    public int getColumn() {
        return column;
    }

    public int getHash() {
        return hash;
    }

    /** The recipient's unique tag (w:uniqueTag), or null. */
    public byte[] getUniqueTag() {
        return uniqueTag;
    }
}
