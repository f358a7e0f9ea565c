package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSave (MS-EMFPLUS 2.3.7.5), as its reader reads it (no body).
 */
public class EmfPlusSaveStateRecord extends EmfPlusRecord {

    public EmfPlusSaveStateRecord(EmfPlusRecord source) {
        super(source);
    }
}
