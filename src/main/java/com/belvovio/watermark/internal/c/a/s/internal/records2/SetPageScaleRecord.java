/*
 * Carries a page scale held as a float, together with a page unit taken from the low byte of the
 * flags. Unlike most records here, its equality and hash also include the base record's state,
 * through equalsBaseRecord and super.hashCode, before the scale.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.UnitType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SetPageScaleRecord extends ObjectRecord {

    public SetPageScaleRecord() {
        setType((short) 16432);
    }

    public SetPageScaleRecord(BaseRecord source) {
        super(source);
    }

    public final int getPageUnit() {
        // The 0xFF mask gives a value in 0..255, so a byte of 0x90 reads as 144 before it is named
        // through UnitType.
        return getFlagsLowByte() & 0xFF;
    }

    private float pageScale;

    public final float getpageScale() {
        return this.pageScale;
    }

    public final void setpageScale(float value) {
        this.pageScale = value;
    }

    protected final boolean isEqual(SetPageScaleRecord other) {
        // Base record state is compared first through equalsBaseRecord, then the scale through
        // FloatExtensions.areEqual.
        return super.equalsBaseRecord(other) && FloatExtensions.areEqual(getpageScale(), other.getpageScale());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((SetPageScaleRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        // The hash starts from the base hashCode, matching equals, which also includes the base
        // record.
        NonGeneratedVar = super.hashCode();
        NonGeneratedVar = (NonGeneratedVar * 397) ^ FloatExtensions.getHashCode(getpageScale());
        return NonGeneratedVar;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PageUnit: {1}, PageScale: {2}", super.toString(),
                EnumHelper.getName(UnitType.class, getPageUnit()), getpageScale());
    }
}
