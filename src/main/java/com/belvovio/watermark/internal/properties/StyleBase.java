package com.belvovio.watermark.internal.properties;

/**
 * Base record with main properties
 */
public abstract class StyleBase extends BaseRecordBase {
    /**
     * Adds no members. Construction passes straight to BaseRecordBase.
     */
    protected StyleBase(BaseRecordBase source) {
        super(source);
    }
}
