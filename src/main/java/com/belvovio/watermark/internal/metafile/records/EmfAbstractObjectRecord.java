package com.belvovio.watermark.internal.metafile.records;

/**
 Represents EMF record class based.
*/
public abstract class EmfAbstractObjectRecord extends EmfRecord
{
    /**
     * Passes the record straight to EmfRecord and has no fields of its own.
     */
    public EmfAbstractObjectRecord(EmfRecord emfRecord)
    {
        super(emfRecord);
    }
}
