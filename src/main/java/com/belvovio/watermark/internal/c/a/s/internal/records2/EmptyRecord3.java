/*
 * Record with type code 16427 that adds no data or behaviour beyond ObjectRecord.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public class EmptyRecord3 extends ObjectRecord {

    public EmptyRecord3() {
        setType((short) 16427);
    }

    public EmptyRecord3(BaseRecord source) {
        super(source);
    }
}
