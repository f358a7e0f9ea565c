package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Text record with an owner, four edges, a font, a name and a data array. Every field takes part
 * in equals and hashCode, and the hash mixes them in declaration order, so reordering the steps
 * changes every hash value.
 */
public class TextRegion extends StructBase {
    private IntPair owner;

    private long left;

    private long top;

    private long right;

    private Matrix font;

    private long bottom;

    private String name;

    private long[] data;

    /**
     *
     * Sets the owner.
     *
     * @param value The value.
     */
    public final void setOwner(IntPair value) {
        this.owner = value;
    }

    /**
     *
     * Gets the left.
     */
    public final long getLeft() {
        return this.left;
    }

    /**
     *
     * Sets the left.
     *
     * @param value The value.
     */
    public final void setLeft(long value) {
        this.left = value;
    }

    /**
     *
     * Gets the top.
     */
    public final long getTop() {
        return this.top;
    }

    /**
     *
     * Sets the top.
     *
     * @param value The value.
     */
    public final void setTop(long value) {
        this.top = value;
    }

    /**
     *
     * Gets the right.
     */
    public final long getRight() {
        return this.right;
    }

    /**
     *
     * Sets the right.
     *
     * @param value The value.
     */
    public final void setRight(long value) {
        this.right = value;
    }

    /**
     *
     * Sets the font.
     *
     * @param value The value.
     */
    public final void setFont(Matrix value) {
        this.font = value;
    }

    /**
     *
     * Gets the bottom.
     */
    public final long getBottom() {
        return this.bottom;
    }

    /**
     *
     * Sets the bottom.
     *
     * @param value The value.
     */
    public final void setBottom(long value) {
        this.bottom = value;
    }

    /**
     *
     * Sets the name.
     *
     * @param value The value.
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     *
     * Sets the data.
     *
     * @param value The value.
     */
    public final void setData(long[] value) {
        // The array is kept by reference, so changing its contents later also changes this
        // record's equality and hash.
        this.data = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(TextRegion other) {
        // Edges are compared as full longs. The data array is compared element by element rather
        // than by reference.
        return ObjectHelper.equalsNullSafe(this.owner, other.owner) &&
                this.left == other.left &&
                this.top == other.top &&
                this.right == other.right &&
                ObjectHelper.equalsNullSafe(this.font, other.font) &&
                this.bottom == other.bottom &&
                StringHelper.equals(this.name, other.name) &&
                ArrayEquality.longArrayEquals(this.data, other.data);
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

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return equalsFields((TextRegion) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // A null owner, font or name adds 0 to the hash.
        int result = ((this.owner != null) ? this.owner.hashCode() : 0);
        // Each edge is cut to its low 32 bits for hashing. Edges differing only above bit 31
        // collide but still compare unequal.
        result = (result * 397) ^ ((int) (long) this.left);
        result = (result * 397) ^ ((int) (long) this.top);
        result = (result * 397) ^ ((int) (long) this.right);
        result = (result * 397) ^ ((this.font != null) ? this.font.hashCode() : 0);
        result = (result * 397) ^ ((int) (long) this.bottom);
        result = (result * 397) ^ ((this.name != null) ? this.name.hashCode() : 0);
        // The data array is hashed through ArrayUtil.boxArray, not its identity hash, which
        // would differ for two distinct arrays that equalsFields treats as equal. A null array
        // adds 0.
        result = (result * 397) ^ ((this.data != null) ?
                ((ArrayUtil.boxArray(this.data)).hashCode()) :
                0);
        return result;
    }
}
