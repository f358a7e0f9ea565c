/*
 * Holds the 32-bit flag word of the type-575 segment, which readSegments builds from raw content;
 * accessors cover bits 1, 16 and 17 only.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 Flag set stored under type 575.
 */
public class StatusFlags extends FlagProperty {
    public StatusFlags(long data) {
        super(575, false, data);
    }

    public StatusFlags() {
        super(575, false, 0);
    }

    public boolean isBit17() {
        return (getValue() & 0xffffffffL & 0x20000L) == 131072L;
    }

    public void setBit17(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 131072L) : (getValue() & 0xffffffffL & (long) (~131072L)));
    }

    /**
     * Bit 16 has a setter but no getter here. As with the other setters, clearing this bit in
     * 0x30000 leaves 0x20000.
     */
    public void setBit16(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 65536L) : (getValue() & 0xffffffffL & (long) (~65536L)));
    }

    public boolean isBit1() {
        return (getValue() & 0xffffffffL & 2L) == 2L;
    }

    public void setBit1(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 2L) : (getValue() & 0xffffffffL & (long) (~2L)));
    }
}
