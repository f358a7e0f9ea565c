package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * Base of the EMF records that change the clipping region (MS-EMF 2.3.2): built from the generic
 * record read from the stream, or new with its record type.
 */
public abstract class ClipRecord extends EmfRecord {
    protected ClipRecord(EmfRecord source) {
        super(source);
    }

    protected ClipRecord(int type) {
        super();
        setType(type);
    }
}
