package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * What the reader of an R2004 drawing file gathers of its structure: the section page map and the
 * section info.
 */
public class FileData {
    private final PageDirectory directory = new PageDirectory();
    private final IndexTable index = new IndexTable();

    public PageDirectory getDirectory() {
        return this.directory;
    }

    public IndexTable getIndex() {
        return this.index;
    }
}
