/*
 * Carries an interpolation mode in the low byte of the record flags, under type code 16417 and
 * with no stored fields; toString names the mode through InterpolationMode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.InterpolationMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SetInterpolationModeRecord extends AbstractRecord {

    public SetInterpolationModeRecord() {
        setType((short) 16417);
    }

    public SetInterpolationModeRecord(BaseRecord source) {
        super(source);
    }

    public final byte getInterpolationMode() {
        // The signed byte goes to EnumHelper.getName as it is, so only the values 0..127 arrive
        // there as non-negative.
        return this.getFlagsLowByte();
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, InterpolationMode: {1}", super.toString(),
                EnumHelper.getName(InterpolationMode.class, this.getInterpolationMode()));
    }
}
