/*
 * Decodes a smoothing-mode setting packed entirely into the record's header flags; the record has
 * no payload field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.SmoothingMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SmoothingModeRecord extends AbstractRecord {

    public SmoothingModeRecord() {
        this.setType((short) 0x401e);
    }

    public SmoothingModeRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Bits 1-7 of the flags shifted right by one, so flags 0x05 give mode 2; bit 0 is left to
     * isAntiAliased.
     */
    public final byte getSmoothingMode() {
        return (byte) ((this.getFlags() & 0xfe) >> 1);
    }

    public final boolean isAntiAliased() {
        return this.testFlag(0);
    }

    public String toString() {
        // The mode number is shown by name through EnumHelper over SmoothingMode.
        return StringHelper.format("{0}, SmoothingMode: {1}, AntiAliasing: {2}", super.toString(), EnumHelper.getName(SmoothingMode.class, this.getSmoothingMode()), this.isAntiAliased());
    }
}
