/*
 * Carries a compositing quality packed into the low byte of the record flags, under type code
 * 16420 and with no stored fields; toString shows the value's CompositingQuality name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.CompositingQuality;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SetCompositingQualityRecord extends AbstractRecord {

    public SetCompositingQualityRecord() {
        setType((short) 16420);
    }

    public SetCompositingQualityRecord(BaseRecord source) {
        super(source);
    }

    public final byte getCompositingQuality() {
        // The value is returned as a signed byte with no mask, so any byte above 0x7F comes back
        // negative.
        return this.getFlagsLowByte();
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, CompositingQuality: {1}", super.toString(), EnumHelper.getName(CompositingQuality.class, this.getCompositingQuality()));
    }
}
