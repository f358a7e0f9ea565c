package com.belvovio.watermark.internal.c.a.pd.internal.model;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The section page map of an R2004 drawing file (Open Design Specification for .dwg files, 4.3):
 * its entries in file order.
 */
public class PageDirectory {
    private final GenericList<DirectoryEntry> entries = new GenericList<DirectoryEntry>();

    public GenericList<DirectoryEntry> getEntries() {
        return this.entries;
    }
}
