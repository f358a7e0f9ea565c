/*
 * Describes the start of a graphics container through three stored values: a destination
 * rectangle, a source rectangle and a stack index. A page unit is also read from the high byte of
 * the record flags. The unit is not kept in a field but derived from the flags on each call, so it
 * always follows the flags the base record holds. Equality and hashing cover only the two
 * rectangles and the stack index, while toString also names the page unit through the UnitType
 * enum.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.gdiplus.constants.UnitType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BeginContainerRecord extends StackRecord {

    public BeginContainerRecord() {
        setType((short) 16423);
    }

    public BeginContainerRecord(BaseRecord source) {
        super(source);
    }

    public final int getPageUnit() {
        // The mask keeps the result in 0..255, so a high byte of 0x86 reads as 134 rather than
        // -122.
        return this.getFlagsHighByte() & 0XFF;
    }

    private FloatRectangle destRect;

    public final FloatRectangle getDestRect() {
        return this.destRect;
    }

    public final void setDestRect(FloatRectangle value) {
        this.destRect = value;
    }

    private FloatRectangle srcRect;

    public final FloatRectangle getSrcRect() {
        return this.srcRect;
    }

    public final void setSrcRect(FloatRectangle value) {
        this.srcRect = value;
    }

    /**
     * The stack index is held as a long, but hashCode folds in only its low 32 bits through an int
     * cast.
     */
    private long stackIndex;

    public final long getStackIndex() {
        return this.stackIndex;
    }

    public final void setStackIndex(long value) {
        this.stackIndex = value;
    }

    protected final boolean isEqual(BeginContainerRecord other) {
        // The page unit is left out, so two records that differ only in the unit byte of their
        // flags compare equal.
        return ObjectHelper.equalsNullSafe(this.getDestRect(), other.getDestRect()) &&
                ObjectHelper.equalsNullSafe(this.getSrcRect(), other.getSrcRect()) &&
                this.getStackIndex() == other.getStackIndex();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((BeginContainerRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        NonGeneratedVar = (this.getDestRect() != null ? this.getDestRect().hashCode() : 0);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.getSrcRect() != null ? this.getSrcRect().hashCode() : 0);
        // The cast keeps only the low 32 bits, so an index of 0x1_0000_0005 hashes like 5.
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (int) this.getStackIndex();
        return NonGeneratedVar;
    }

    @Override
    public String toString() {
        // EnumHelper.getName turns the numeric unit into its UnitType name for display.
        return StringHelper.format("{0}, PageUnit: {1}, DestRect: {2}, SrcRect: {3}, StackIndex: {4}",
                super.toString(), EnumHelper.getName(UnitType.class, this.getPageUnit()), this.getDestRect(),
                this.getSrcRect(), this.getStackIndex());
    }
}
