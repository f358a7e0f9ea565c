package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ record that selects a brush, as its reader reads it (no body).
 */
public class SetBrushRecord extends EmfPlusRecord {

    public SetBrushRecord(EmfPlusRecord source) {
        super(source);
    }
}
