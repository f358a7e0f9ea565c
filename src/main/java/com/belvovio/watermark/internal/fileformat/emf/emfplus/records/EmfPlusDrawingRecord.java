package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/** Base of the EMF+ drawing records (MS-EMFPLUS 2.3.4), built from the generic record read. */
public abstract class EmfPlusDrawingRecord extends EmfPlusRecord {
    protected EmfPlusDrawingRecord(EmfPlusRecord source) {
        super(source);
    }
}
