/*
 * Record whose pixel offset mode lives in the low byte of the inherited flags, with no fields of
 * its own; toString names that mode through the PixelOffsetMode enum.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.gdiplus.constants.PixelOffsetMode;

public class PixelOffsetRecord extends AbstractRecord {
    public PixelOffsetRecord() {
        setType((short) 16418);
    }

    public PixelOffsetRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * Derived from the flags on each call, so changing the flags changes the result.
     */
    public final byte getPixelOffsetMode() {
        return getFlagsLowByte();
    }

    public String toString() {
        return StringHelper.format("{0}, PixelOffsetMode: {1}", super.toString(), EnumHelper.getName(PixelOffsetMode.class, getPixelOffsetMode()));
    }
}
