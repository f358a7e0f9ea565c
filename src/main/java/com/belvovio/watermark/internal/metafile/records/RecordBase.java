package com.belvovio.watermark.internal.metafile.records;

/**
 * Base of records that only add fields of their own; construction copies the header of the parent
 * record.
 */
public abstract class RecordBase extends EmfRecord
{
    public RecordBase()
    {
    }

    public RecordBase(EmfRecord parent)
    {
        super(parent);
    }
}
