package com.belvovio.watermark.internal.metafile.records;

/**
 * Base of the positioned records; construction copies the header of the source record.
 */
public abstract class PositionedItemBase extends EmfRecord
{
    public PositionedItemBase(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }
}
