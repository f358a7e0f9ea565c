package com.belvovio.watermark.internal.metafile.records;

/**
 * Base of the records that add one plain field to the record header (bounds, brush, timestamp).
 */
public abstract class SimpleRecord extends EmfRecord {
    public SimpleRecord(EmfRecord record) {
        super(record);
    }
}
