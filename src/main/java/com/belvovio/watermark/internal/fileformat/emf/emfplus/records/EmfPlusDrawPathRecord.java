package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusDrawPath (MS-EMFPLUS 2.3.4.10): the pen id; the path's object id is in the flags.
 */
public class EmfPlusDrawPathRecord extends EmfPlusRecord {
    private int penId;

    public EmfPlusDrawPathRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The object id in the low byte of the flags. */
    public byte getObjectId() {
        return getFlagsLowByte();
    }

    public int getPenId() {
        return this.penId;
    }

    public void setPenId(int value) {
        this.penId = value;
    }
}
