/*
 * Abstract base for object records; it adds nothing beyond the two BaseRecord constructors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class ObjectRecord extends BaseRecord {

    public ObjectRecord() {
    }

    protected ObjectRecord(BaseRecord record) {
        super(record);
    }

}
