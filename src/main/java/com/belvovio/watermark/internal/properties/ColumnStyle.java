/*
 * Exposes a column count derived from the source record's low byte through TypeUtils.toByte with
 * 6.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Text columns drawing style
 */
public class ColumnStyle extends DrawingStyleBase {
    public ColumnStyle(Record source) {
        super(source);
    }

    public final byte getColumnCount() {
        return TypeUtils.toByte(this.getLowByte(), 6);
    }

    /**
     * Alias that returns the same result as getColumnCount.
     */
    public final byte getValue() {
        return getColumnCount();
    }
}
