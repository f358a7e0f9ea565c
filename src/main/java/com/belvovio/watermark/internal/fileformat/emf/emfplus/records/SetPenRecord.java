package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ record that selects a pen, as its reader reads it (no body).
 */
public class SetPenRecord extends EmfPlusRecord {

    public SetPenRecord(EmfPlusRecord source) {
        super(source);
    }
}
