package com.belvovio.watermark.internal.properties;

/**
 * Base for all drawing styles
 */
public abstract class DrawingStyleBase extends BaseRecordBase {
    /**
     * Adds no members. Construction passes straight to BaseRecordBase.
     */
    protected DrawingStyleBase(BaseRecordBase r) {
        super(r);
    }
}
