package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ record that sets a font, as its reader reads it (no body).
 */
public class SetFontRecord extends EmfPlusRecord {

    public SetFontRecord(EmfPlusRecord source) {
        super(source);
    }
}
