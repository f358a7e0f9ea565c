package com.belvovio.watermark.internal.core.lib.pdf.internal.resources;

import com.belvovio.watermark.internal.c.a.pd.internal.records.BlockRecord;

/**
 * A block record as a layout finds its block: its handle, which a layout names its block record
 * by, and the name of its block, the key its block is found by.
 */
public class ResourceEntry {
    private final BlockRecord record;

    public ResourceEntry(BlockRecord record) {
        this.record = record;
    }

    /** The block record's handle. */
    public String getName() {
        return this.record.getHandle();
    }

    /** The name of the block (group code 2). */
    public String getKey() {
        return this.record.getName();
    }
}
