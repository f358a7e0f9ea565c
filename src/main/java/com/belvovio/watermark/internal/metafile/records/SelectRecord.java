package com.belvovio.watermark.internal.metafile.records;

/**
 * Declares no members, so its state and equality come from RecordBase.
 */
public class SelectRecord extends RecordBase
{
    public SelectRecord(EmfRecord parent)
    {
        super(parent);
    }
}
