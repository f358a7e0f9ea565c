/*
 * Flag property with fixed id 383 that decides line visibility from two bits.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class LineProperties extends FlagProperty {

    public boolean isLineFlagA() {
        return hasFlag(524288);
    }

    public boolean isLineFlagB() {
        return hasFlag(8);
    }

    /**
     * Visible unless bit 524288 is set without bit 8; for example, 524288 alone is hidden and
     * 524296 is visible.
     */
    public boolean isLineVisible() {
        return !isLineFlagA() || isLineFlagB();
    }

    public LineProperties(long value) {
        super(383, value);
    }

    public LineProperties() {
        super(383, 0);
    }

    private boolean hasFlag(int flag) {
        return (this.getValue() & 4294967295L & (flag & 4294967295L)) != 0;
    }
}
