package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * One entry of the section page map of an R2004 drawing file (Open Design Specification for .dwg
 * files, 4.3): a page number, the page's size and its offset in the file.
 */
public class DirectoryEntry {
    private int number;
    private int size;
    private long offset;

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }
}
