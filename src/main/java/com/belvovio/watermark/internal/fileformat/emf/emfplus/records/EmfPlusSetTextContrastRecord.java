package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSetTextContrast (MS-EMFPLUS 2.3.6.6): the contrast in the low 12 bits of the flags.
 */
public class EmfPlusSetTextContrastRecord extends EmfPlusRecord {

    public EmfPlusSetTextContrastRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getTextContrast() {
        return getFlags() & 0x0FFF;
    }
}
