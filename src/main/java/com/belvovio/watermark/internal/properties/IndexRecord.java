/*
 * Record carrying one int index, set and read through plain accessors, that starts at zero.
 */
package com.belvovio.watermark.internal.properties;

public class IndexRecord extends BaseRecord {
    private int index;

    public IndexRecord(Record record) {
        super(record);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

}
