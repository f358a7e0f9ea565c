/*
 * Plain mutable holder: each setter stores its value as given with no checks, and the item list is
 * created with the entry and kept for its whole life, so readers fill it through the getter.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.model;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * One section description of the section info of an R2004 drawing file (Open Design
 * Specification for .dwg files, 4.5), with the pages that hold the section.
 */
public class IndexEntry {
    private long key;
    private int kind;
    /**
     * Stored apart from items; nothing here keeps it equal to the list's size, so whoever fills
     * the entry must set both.
     */
    private int itemCount;
    private int offset;
    private int length;
    private int flags;
    private final GenericList<IndexItem> items = new GenericList<IndexItem>();

    public long getKey() {
        return this.key;
    }

    public void setKey(long value) {
        this.key = value;
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(int value) {
        this.itemCount = value;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    /**
     * Returns the live list itself, not a copy; adding to it changes this entry.
     */
    public GenericList<IndexItem> getItems() {
        return this.items;
    }
}
