package com.belvovio.watermark.internal.properties;

/**
 * Base for all drawing styles
 */
public abstract class DrawingStyleBase extends Record {
    /**
     * Adds no members. Construction passes straight to BaseRecordBase.
     */
    protected DrawingStyleBase(Record r) {
        super(r);
    }
}
