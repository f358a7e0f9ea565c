package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.HatchStyle;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents a hatch brush.
 */
public final class HatchBrush extends MetafileRecordBase {

    private Color2 backColor;
    private Color2 foreColor;
    private long hatchStyle;

    public final void setBackColor(Color2 value) {
        this.backColor = value;
    }

    public final void setForeColor(Color2 value) {
        this.foreColor = value;
    }

    public final void setHatchStyle(long value) {
        this.hatchStyle = value;
    }

    /**
     * Returns a human-readable string that represents this instance.
     *
     * @return The human-readable string that represents this instance.
     */
    @Override
    public String toString() {
        // The style is printed by its HatchStyle name, not as a raw number.
        return StringHelper.format(
                "BackColor: {0}, ForeColor: {1}, HatchStyle: {2}",
                this.backColor, this.foreColor, EnumHelper.getName(HatchStyle.class, this.hatchStyle)
        );
    }

    /**
     * Determines whether the specified {@link HatchBrush} is equal to this
     * instance.
     *
     * @param other The {@link HatchBrush} to compare with this instance.
     */
    private boolean equalsCore(HatchBrush other) {
        // Colors are compared null-safely, so two null colors match. The style is compared as a
        // full long.
        return ObjectHelper.equalsNullSafe(this.backColor, other.backColor) && ObjectHelper.equalsNullSafe(this.foreColor, other.foreColor)
                && this.hatchStyle == other.hatchStyle;
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The class is final, so the instance test admits only HatchBrush and the cast is always
        // valid.
        return TypeUtils.isInstanceOf(obj, HatchBrush.class) && this.equalsCore((HatchBrush) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // A null color contributes 0. The style is cast to int, keeping only its low 32 bits. For
        // example, both colors null with style 3 gives 3.
        return ((((this.backColor != null ? this.backColor.hashCode() : 0) * 397) ^ (this.foreColor != null ? this.foreColor.hashCode() : 0))
                * 397) ^ (int) this.hatchStyle;
    }

}
