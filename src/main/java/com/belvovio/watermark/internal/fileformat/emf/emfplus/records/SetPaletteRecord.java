package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * An EMF+ record that sets a palette, as its reader reads it (no body).
 */
public class SetPaletteRecord extends EmfPlusRecord {

    public SetPaletteRecord(EmfPlusRecord source) {
        super(source);
    }
}
