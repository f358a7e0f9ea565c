/*
 * Exposes a compositing-mode record whose mode is kept in the low byte of the inherited flags
 * rather than in a field of its own, and prints that byte as a CompositingMode name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.CompositingMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CompositingModeRecord extends AbstractRecord {

    public CompositingModeRecord() {
        setType((short) 0x4023);
    }

    public CompositingModeRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Reads the mode from the flags on each call, so changing the flags changes the mode.
     */
    public final byte getCompositingMode() {
        return getFlagsLowByte();
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, CompositingMode: {1}",
                super.toString(),
                EnumHelper.toEnumName(CompositingMode.class, getCompositingMode()));

    }
}
