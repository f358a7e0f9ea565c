/*
 * Abstract BaseRecord layer that adds no state, only forwarding both constructors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class BaseRecord2 extends BaseRecord {
    public BaseRecord2() {
    }

    protected BaseRecord2(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
