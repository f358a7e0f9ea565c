package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The 3-D style Boolean properties: the fixed property 0x02FF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 767: from bit 0, fc3DFillHarsh,
 * fc3DKeyHarsh, fc3DParallel, fc3DRotationCenterAuto, fc3DConstrainRotation, and their use bits
 * from bit 16.
 */
public class Property767 extends FlagProperty {
    public Property767(long data) {
        super(767, false, data);
    }

    public Property767() {
        this(0);
    }

    /**
     * fc3DKeyHarsh (bit 1, its use bit 17): whether the key (primary) light is harsh; true where
     * the use bit is clear, the property's default.
     */
    public boolean hasPrimaryLight() {
        return (getValue() & 0x20000L) == 0 || (getValue() & 0x2L) != 0;
    }

    public void setPrimaryLight(boolean value) {
        setBits(0x2, value);
    }

    /**
     * fc3DFillHarsh (bit 0, its use bit 16): whether the fill (secondary) light is harsh; false
     * where the use bit is clear, the property's default.
     */
    public boolean hasSecondaryLight() {
        return (getValue() & 0x10000L) != 0 && (getValue() & 0x1L) != 0;
    }

    public void setSecondaryLight(boolean value) {
        setBits(0x1, value);
    }

    private void setBits(int bit, boolean value) {
        long flags = getValue() | ((long) bit << 16);
        setValue(value ? flags | bit : flags & ~bit);
    }
}
