package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ state record (MS-EMFPLUS 2.3.7), as its reader reads it (no body).
 */
public class EmfPlusStateRecord extends EmfPlusRecord {

    public EmfPlusStateRecord(EmfPlusRecord source) {
        super(source);
    }
}
