/*
 * Abstract base for stack records; it adds nothing beyond the two BaseRecord constructors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class StackRecord extends BaseRecord {

    public StackRecord() {
    }

    protected StackRecord(BaseRecord record) {
        super(record);
    }

}
