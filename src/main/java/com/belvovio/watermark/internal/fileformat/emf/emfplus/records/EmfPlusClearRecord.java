package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusClear (MS-EMFPLUS 2.3.4.1): the ARGB colour the surface is cleared to.
 */
public class EmfPlusClearRecord extends EmfPlusRecord {
    private int color;

    public EmfPlusClearRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int value) {
        this.color = value;
    }
}
