package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * Base of the EMF records that create a graphics object and put it in the object table (MS-EMF
 * 2.3.7): built from the generic record read from the stream, or new with its record type.
 */
public abstract class CreateObjectRecord extends EmfRecord {
    protected CreateObjectRecord(EmfRecord source) {
        super(source);
    }

    protected CreateObjectRecord(int type) {
        super();
        setType(type);
    }
}
