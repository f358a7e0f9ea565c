package com.belvovio.watermark.internal.c.a.pd.internal.model;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The section info of an R2004 drawing file (Open Design Specification for .dwg files, 4.5): its
 * page header and the section descriptions.
 */
public class IndexTable {
    private final IndexHeader header = new IndexHeader();
    private final GenericList<IndexEntry> entries = new GenericList<IndexEntry>();

    public IndexHeader getHeader() {
        return this.header;
    }

    public GenericList<IndexEntry> getEntries() {
        return this.entries;
    }
}
