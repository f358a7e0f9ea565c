/*
 * Holds bit 15 of the copied flags as the solid-colour switch and one int that getIndex and
 * getColorIndex both return.
 */
package com.belvovio.watermark.internal.properties;

public class IndexedRecord extends ElementStyleBase {
    private int index;

    public IndexedRecord(Record record) {
        super(record);
    }

    public final boolean isFlag15() {
        return this.hasFlag(15);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    /*
     * EmfPlusFillRegion (MS-EMFPLUS 2.3.4.16): the S flag and the brush id or ARGB colour.
     */

    public final boolean isSolidBrush() {
        return isFlag15();
    }

    /**
     * Same value as getIndex, so the brush id or colour is stored with setIndex.
     */
    public final int getColorIndex() {
        return getIndex();
    }
}
