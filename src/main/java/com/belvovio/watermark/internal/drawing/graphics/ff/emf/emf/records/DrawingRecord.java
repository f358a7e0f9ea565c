package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * Base of the EMF records that draw with a bounding box and points (MS-EMF 2.3.5): built from
 * the generic record read from the stream, or new with its record type.
 */
public abstract class DrawingRecord extends EmfRecord {
    protected DrawingRecord(EmfRecord source) {
        super(source);
    }

    protected DrawingRecord(int type) {
        super();
        setType(type);
    }
}
