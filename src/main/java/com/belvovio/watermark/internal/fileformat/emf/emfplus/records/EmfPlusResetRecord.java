package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ reset record, as its reader reads it (no body).
 */
public class EmfPlusResetRecord extends EmfPlusRecord {

    public EmfPlusResetRecord(EmfPlusRecord source) {
        super(source);
    }
}
