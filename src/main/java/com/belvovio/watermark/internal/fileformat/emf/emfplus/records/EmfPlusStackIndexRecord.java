package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * A record of one stack index: EmfPlusSave, EmfPlusRestore (MS-EMFPLUS 2.3.7.5, 2.3.7.4),
 * EmfPlusBeginContainerNoParams and EmfPlusEndContainer (2.3.7.2, 2.3.7.3).
 */
public class EmfPlusStackIndexRecord extends EmfPlusRecord {
    private int stackIndex;

    public EmfPlusStackIndexRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getStackIndex() {
        return this.stackIndex;
    }

    public void setStackIndex(int value) {
        this.stackIndex = value;
    }
}
