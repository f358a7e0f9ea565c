/*
 * Abstract EmfRecord layer offering a no-argument constructor and a copy-from-record constructor.
 */
package com.belvovio.watermark.internal.metafile.records;

public abstract class EmfRecordBase extends EmfRecord {
    public EmfRecordBase() {


    }

    protected EmfRecordBase(EmfRecord record) {
        super(record);
    }
}
