package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.brushes.BrushStyleType;
import com.belvovio.watermark.internal.chart.layout.shared.internal.hatches.BrushHatchType;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Brush record compared by style, colour and hatch.
 */
public class BrushStyle extends StructBase implements Cloneable {
    private long style;

    private Color2 colorRef;

    private long hatch;

    /**
     *
     * Sets the style.
     *
     * @param value The value.
     */
    public final void setStyle(long value) {
        this.style = value;
    }

    /**
     *
     * Sets the color reference.
     *
     * @param value The value.
     */
    public final void setColorRef(Color2 value) {
        this.colorRef = value;
    }

    /**
     *
     * Sets the hatch.
     *
     * @param value The value.
     */
    public final void setHatch(long value) {
        this.hatch = value;
    }

    /**
     *
     * Returns a string that represents the current value.
     *
     * returns A string that represents the current value.
     */
    @Override
    public String toString() {
        // Style and hatch are printed as BrushStyleType and BrushHatchType values rather than raw
        // numbers; the colour uses its own string form.
        return StringHelper.format(
                "[BrushStyle: {0}, ColorRef: {1}, BrushHatch: {2}]",
                EnumHelper.getName(BrushStyleType.class, this.style),
                this.colorRef, EnumHelper.getName(BrushHatchType.class, this.hatch));
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(BrushStyle other) {
        // colorRef may be null; the null-safe comparison lets two brushes without a colour be
        // equal.
        return this.style == other.style &&
                ObjectHelper.equalsNullSafe(this.colorRef, other.colorRef) &&
                this.hatch == other.hatch;
    }

    /**
     *
     * Returns a value indicating whether the current value is equivalent to a specified value.
     *
     * returns <b>true</b> if the current value is equivalent to <i>other</i> parameter; otherwise, <b>false</b>.
     *
     * @param obj A value to compare to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        // The runtime types must match exactly, so a subclass instance never equals a BrushStyle.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return equalsFields((BrushStyle) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        int result = ((int) (long) this.style);
        // A null colorRef adds 0, which keeps the hash consistent with the null-safe comparison in
        // equalsFields.
        result = (result * 397) ^ ((this.colorRef != null) ? this.colorRef.hashCode() : 0);
        result = (result * 397) ^ ((int) (long) this.hatch);
        return result;
    }
}
