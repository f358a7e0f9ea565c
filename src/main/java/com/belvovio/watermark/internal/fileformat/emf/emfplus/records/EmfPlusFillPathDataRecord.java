package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusFillPath (MS-EMFPLUS 2.3.4.19): the brush id or colour; the path's object id is in the
 * flags.
 */
public class EmfPlusFillPathDataRecord extends EmfPlusRecord {
    private int brushId;

    public EmfPlusFillPathDataRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The S flag (bit 15): the brush id is an ARGB colour. */
    public boolean isColor() {
        return isFlagSet(15);
    }

    /** The object id in the low byte of the flags. */
    public byte getObjectId() {
        return getFlagsLowByte();
    }

    public int getBrushId() {
        return this.brushId;
    }

    public void setBrushId(int value) {
        this.brushId = value;
    }
}
