package com.belvovio.watermark.internal.util;

/**
 * The format a chart element keeps from the binary chart model (MS-XLS chart records) it was read
 * from, carried with the element and copied with it.
 */
public class LegacyFormat implements Cloneable {
    /** A copy of the format. */
    public LegacyFormat copy() {
        try {
            return (LegacyFormat) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
