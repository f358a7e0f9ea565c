package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ fill record, as its reader reads it (no body).
 */
public class EmfPlusFillRecord extends EmfPlusRecord {

    public EmfPlusFillRecord(EmfPlusRecord source) {
        super(source);
    }
}
