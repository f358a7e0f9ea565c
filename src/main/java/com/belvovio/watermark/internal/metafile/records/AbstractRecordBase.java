package com.belvovio.watermark.internal.metafile.records;

/**
 * Represents base abstract class for records.
 */
public abstract class AbstractRecordBase extends EmfRecord {
    public AbstractRecordBase() {
    }

    /**
     * Builds this record from an existing EmfRecord by passing it to the superclass.
     */
    protected AbstractRecordBase(EmfRecord baseRecord) {
        super(baseRecord);
    }
}
