/*
 * Flag property with fixed id 959. Each setter sets or clears a single bit of the 32-bit value and
 * leaves the others unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class GeometryFlags extends FlagProperty {

    public GeometryFlags(long flags) {
        super(959, false, flags);
    }

    public GeometryFlags() {
        super(959, false, 0);
    }

    /**
     * Bit 131072 (0x20000); the clear mask 4294836223 is its 32-bit complement, so value 0x20003
     * becomes 0x3. The later setters follow this pattern with bits 32768, 512, 2 and 1.
     */
    public void setFlagA(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 131072L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294836223L) & 4294967295L);
    }

    public void setFlagB(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 32768L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294934527L) & 4294967295L);
    }

    public void setFlagC(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 512L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294966783L) & 4294967295L);
    }

    public void setFlagD(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 2L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967293L) & 4294967295L);
    }

    public void setFlagE(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 1L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967294L) & 4294967295L);
    }
}
