package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The group shape Boolean properties: the fixed property 0x03BF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 959.
 */
public class Property959 extends FlagProperty {
    public Property959(long data) {
        super(959, false, data);
    }

    public Property959() {
        this(0);
    }

    /** fPrint (bit 0) with its use bit (bit 16). */
    public void setEnabled(boolean value) {
        setBits(0x1, value);
    }

    /** fHidden (bit 1) with its use bit (bit 17). */
    public void setHidden(boolean value) {
        setBits(0x2, value);
    }

    private void setBits(int bit, boolean value) {
        long flags = getValue() | ((long) bit << 16);
        setValue(value ? flags | bit : flags & ~bit);
    }
}
