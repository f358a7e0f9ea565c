package com.belvovio.watermark.internal.shaded.lib.pd.internal.model;

/**
 * A value of a header variable, read as a 16-bit integer.
 */
public class HeaderValue {
    private final String text;

    public HeaderValue(String text) {
        this.text = text;
    }

    /** The value as a 16-bit integer; 0 where it is none. */
    public short getValue() {
        try {
            return Short.parseShort(this.text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
