package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSetInterpolationMode (MS-EMFPLUS 2.3.6.5): the mode in the low byte of the flags.
 */
public class EmfPlusSetInterpolationModeRecord extends EmfPlusRecord {

    public EmfPlusSetInterpolationModeRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getInterpolationMode() {
        return getFlags() & 0xFF;
    }
}
