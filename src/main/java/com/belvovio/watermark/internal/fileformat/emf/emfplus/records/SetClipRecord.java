package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ clipping record (MS-EMFPLUS 2.3.1), as its reader reads it (no body).
 */
public class SetClipRecord extends EmfPlusRecord {

    public SetClipRecord(EmfPlusRecord source) {
        super(source);
    }
}
