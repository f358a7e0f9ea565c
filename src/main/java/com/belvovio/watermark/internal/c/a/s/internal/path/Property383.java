package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The geometry Boolean properties: the fixed property 0x017F of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 383.
 */
public class Property383 extends FlagProperty {
    public Property383(long data) {
        super(383, false, data);
    }

    /**
     * No flag set and none marked as used.
     */
    public Property383() {
        this(0L);
    }

    /**
     * The flags and their use bits, as stored (= {@link #getValue()}).
     */
    public long getFlags() {
        return getValue();
    }
}
