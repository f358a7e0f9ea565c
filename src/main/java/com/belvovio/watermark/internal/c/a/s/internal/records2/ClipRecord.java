/*
 * Clip control record: a new instance gets type code 0x4033, while the copy constructor keeps the
 * source header.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public class ClipRecord extends ControlRecord {

    public ClipRecord() {
        this.setType((short) 0x4033);
    }

    public ClipRecord(BaseRecord record) {
        super(record);
    }

}
