/*
 * Abstract record base that adds nothing beyond two constructors handing off to the parent record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class AbstractRecord2 extends BaseRecord {

    public AbstractRecord2() {
    }

    protected AbstractRecord2(BaseRecord record) {
        super(record);
    }

}
