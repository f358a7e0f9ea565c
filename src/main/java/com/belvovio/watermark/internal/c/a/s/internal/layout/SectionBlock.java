/*
 * A Node2 node pairing a TableHeader with an int size that is set directly and not computed from
 * the header.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class SectionBlock extends Node2 {
    private TableHeader header;
    private int size;

    public final TableHeader getHeader() {
        return this.header;
    }

    public final void setHeader(TableHeader value) {
        this.header = value;
    }

    public final void setSize(int value) {
        this.size = value;
    }
}
