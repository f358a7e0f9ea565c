package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * Common base of the records of this package that hold plain fields; adds nothing to EmfRecord.
 */
public abstract class FieldRecord extends EmfRecord {
    public FieldRecord(EmfRecord source) {
        super(source);
    }
}
