/*
 * Abstract base that only forwards its source record to the EmfRecord constructor.
 */
package com.belvovio.watermark.internal.metafile.records;

/**
 Represents record base class.
*/
public abstract class EmfAbstractRecord extends EmfRecord
{

    public EmfAbstractRecord(EmfRecord record)
    {
        super(record);
    }
}
