package com.belvovio.watermark.internal.properties;

/**
 * Base of the records: each one reports its item count and its type code.
 */
public abstract class BinaryRecord {
    public abstract int getCount();

    public abstract int getTypeCode();
}
