/*
 * Abstract base for control records; it adds only a view of the control bits inside the header
 * flags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class ControlRecord extends BaseRecord {

    public ControlRecord() {
    }

    protected ControlRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Bits 8-11 of the flags, shifted down, so flags 0x0A05 give 0x0A.
     */
    public final byte getControlFlags() {
        return (byte) ((this.getFlags() & 0xf00) >> 8);
    }
}
