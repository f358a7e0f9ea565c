package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSetTextRenderingHint (MS-EMFPLUS 2.3.6.7): the hint in the low 7 bits of the flags.
 */
public class EmfPlusSetTextRenderingHintRecord extends EmfPlusRecord {

    public EmfPlusSetTextRenderingHintRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getTextRenderingHint() {
        return getFlags() & 0x7F;
    }
}
