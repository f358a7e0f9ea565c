/*
 * Describes a brush record made of flag bits, a wrap mode and an optional ImageTransform, treated
 * as a value. equals needs all three to match, comparing the transform null-safely, and hashCode
 * folds them together with the factor 397. toString shows the flags and wrap mode by their
 * BrushDataFlags and WrapMode names and the transform in brackets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.BrushDataFlags;
import com.belvovio.watermark.internal.gdiplus.constants.WrapMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class WrapData extends MetafileRecordBase {
    /**
     * The only field with a getter; equality compares the full long.
     */
    private long flagsField;

    public final long getFlags() {
        return this.flagsField;
    }

    public final void setFlags(long value) {
        this.flagsField = value;
    }

    private long wrapModeField;

    public final void setWrapMode(long value) {
        this.wrapModeField = value;
    }

    private ImageTransform optionalDataField;

    public final void setOptionalData(ImageTransform value) {
        this.optionalDataField = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("BrushDataFlags: {0}, WrapMode: {1}, OptionalData: [{2}]", EnumHelper.getName(BrushDataFlags.class, this.flagsField), EnumHelper.getName(WrapMode.class, this.wrapModeField), this.optionalDataField);
    }

    private boolean isEqualTo(WrapData other) {
        return this.flagsField == other.flagsField && this.wrapModeField == other.wrapModeField && ObjectHelper.equalsNullSafe(this.optionalDataField, other.optionalDataField);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return TypeUtils.isOfType(obj, WrapData.class) && this.isEqualTo((WrapData) obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of each long count. For example, flags 1, wrap mode 0 and no
        // transform give (397 ^ 0) * 397 ^ 0 = 157609.
        return (((int) this.flagsField * 397) ^ (int) this.wrapModeField) * 397 ^ (this.optionalDataField
                != null ? this.optionalDataField.hashCode() : 0);
    }
}
