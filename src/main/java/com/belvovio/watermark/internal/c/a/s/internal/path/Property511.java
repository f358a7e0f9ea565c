package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The line style Boolean properties: the fixed property 0x01FF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 511.
 */
public class Property511 extends FlagProperty {
    public Property511(long data) {
        super(511, false, data);
    }

    /**
     * No flag set and none marked as used.
     */
    public Property511() {
        this(0L);
    }

    /**
     * Sets fLine (bit 3, whether the shape has a line) and marks it used (fUsefLine, bit 19).
     */
    public void setHasLine(boolean value) {
        setValue((value ? getValue() | 0x8L : getValue() & ~0x8L) | 0x80000L);
    }

    /**
     * Whether the line is drawn (= {@link #setHasLine(boolean)}).
     */
    public void setLineVisible(boolean value) {
        setHasLine(value);
    }
}
