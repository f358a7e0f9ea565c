package com.belvovio.watermark.internal.c.a.s.internal.records2;

/**
 * Common supertype that adds no fields or behaviour over BaseRecord.
 */
public abstract class ObjectRecord4 extends BaseRecord {
    /**
     * Instantiates a new object record 4.
     */
    public ObjectRecord4() {
    }

    /**
     * Instantiates a new object record 4.
     *
     * @param baseRecord the base record
     */
    protected ObjectRecord4(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
