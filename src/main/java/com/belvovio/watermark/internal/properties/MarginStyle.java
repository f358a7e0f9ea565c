package com.belvovio.watermark.internal.properties;

/**
 * Text margin style with value
 */
public class MarginStyle extends ElementStyleBase {
    public MarginStyle(Record record) {
        super(record);
    }

    /**
     * Reads flag 15 only. The value field is separate and does not affect it.
     */
    public final boolean isMarginSet() {
        return hasFlag(15);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value1) {
        value = value1;
    }

    /** EmfPlusFillPath (MS-EMFPLUS 2.3.4.14): the path object id (flags low byte). */
    public final byte getHeaderIndex() {
        return getFlagsLowByte();
    }
}
