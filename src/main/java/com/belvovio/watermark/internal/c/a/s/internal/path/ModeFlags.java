/*
 * Holds the 32-bit flag word of the type-831 segment and offers setters only, for bit 0 and bit
 * 16, all routed through applyFlags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class ModeFlags extends FlagProperty {
    public ModeFlags(long data) {
        super(831, false, data);
    }

    public ModeFlags() {
        super(831, false, 0);
    }

    /** fBackground (= setBit0). */
    public void setBackgroundShape(boolean value) {
        setBit0(value);
    }

    /** fUsefBackground (= setBit16). */
    public void setUseBackgroundShape(boolean value) {
        setBit16(value);
    }

    public void setBit16(boolean value) {
        applyFlags(65536, value);
    }

    public void setBit0(boolean value) {
        applyFlags(1, value);
    }

    /**
     * Widening with 0xffffffffL avoids sign extension of targetBit. Setting ORs it in and clearing
     * ANDs its complement, so 0x10001 cleared at 65536 becomes 0x1.
     */
    private void applyFlags(int targetBit, boolean set) {
        setValue(set
                ? getValue() & 0xffffffffL | targetBit & 0xffffffffL
                : getValue() & 0xffffffffL & ~(targetBit & 0xffffffffL));
    }

}
