package com.belvovio.watermark.internal.properties;

/**
 * Base record with main properties
 */
public abstract class StyleBase extends Record {
    /**
     * Adds no members. Construction passes straight to BaseRecordBase.
     */
    protected StyleBase(Record source) {
        super(source);
    }
}
