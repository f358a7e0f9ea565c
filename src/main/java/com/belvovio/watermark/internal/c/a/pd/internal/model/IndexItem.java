package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * One page of a section of an R2004 drawing file, as the section info lists it (Open Design
 * Specification for .dwg files, 4.5): the page number, its data size and its start offset in the
 * section.
 */
public class IndexItem {
    private int start;
    private int count;
    private long key;

    public int getStart() {
        return this.start;
    }

    public void setStart(int value) {
        this.start = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public long getKey() {
        return this.key;
    }

    public void setKey(long value) {
        this.key = value;
    }
}
