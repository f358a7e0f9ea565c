/*
 * Holds the settings of a stroke object record: cap, join and miter values, a dash offset, pen
 * flags, compound and alignment bytes, a brush matrix and a custom end-cap palette. Plain
 * accessors set and read each setting. There is only a copy constructor, so type and header come
 * from an existing record. Equality compares the base record plus every setting, and hashCode
 * folds the same settings into the base hash.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.PaletteData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.system.Int16Extensions;
import com.belvovio.watermark.internal.c.a.s.internal.system.Int32Extensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StrokeRecord extends ObjectRecord {

    /**
     * Cap, join, compound and alignment bytes are signed in Java; hashCode masks them with 0xff,
     * so a stored -1 contributes 255.
     */
    private byte startCap;
    private byte endCap;
    private byte dashCap;
    private byte lineJoin;
    /**
     * 16-bit values kept as given; they are hashed through Int16Extensions.
     */
    private short miterLimit;
    private short dashOffset;
    /**
     * A full 32-bit pen flag word, hashed through Int32Extensions; it is separate from the header
     * flags that isAntiAliased reads.
     */
    private int penFlags;
    private byte compoundCount;
    private byte alignment;
    /**
     * Both references may be null. Equality compares them through ObjectHelper.equalsNullSafe, and
     * hashing maps null to 0.
     */
    private TransformMatrix brush;
    private PaletteData customEndCap;

    public StrokeRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Read from flag index 0 of the record header, not from penFlags.
     */
    public final boolean isAntiAliased() {
        return this.testFlag(0);
    }

    public final byte getStartCap() {
        return this.startCap;
    }

    public final void setStartCap(byte value) {
        this.startCap = value;
    }

    public final byte getEndCap() {
        return this.endCap;
    }

    public final void setEndCap(byte value) {
        this.endCap = value;
    }

    public final byte getDashCap() {
        return this.dashCap;
    }

    public final void setDashCap(byte value) {
        this.dashCap = value;
    }

    public final byte getLineJoin() {
        return this.lineJoin;
    }

    public final void setLineJoin(byte value) {
        this.lineJoin = value;
    }

    public final short getMiterLimit() {
        return this.miterLimit;
    }

    public final void setMiterLimit(short value) {
        this.miterLimit = value;
    }

    public final short getDashOffset() {
        return this.dashOffset;
    }

    public final void setDashOffset(short value) {
        this.dashOffset = value;
    }

    public final int getPenFlags() {
        return this.penFlags;
    }

    public final void setPenFlags(int value) {
        this.penFlags = value;
    }

    public final byte getCompoundCount() {
        return this.compoundCount;
    }

    public final void setCompoundCount(byte value) {
        this.compoundCount = value;
    }

    public final byte getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(byte value) {
        this.alignment = value;
    }

    public final TransformMatrix getBrush() {
        return this.brush;
    }

    public final void setBrush(TransformMatrix value) {
        this.brush = value;
    }

    public final PaletteData getCustomEndCap() {
        return this.customEndCap;
    }

    public final void setCustomEndCap(PaletteData value) {
        this.customEndCap = value;
    }

    /**
     * Short-circuits on the first mismatch, starting with the base comparison. Byte and short
     * fields compare by value, so signedness does not affect the result.
     */
    protected final boolean isEqualTo(StrokeRecord other) {
        return super.equalsBaseRecord(other)
                && this.getStartCap() == other.getStartCap()
                && this.getEndCap() == other.getEndCap()
                && this.getDashCap() == other.getDashCap()
                && this.getLineJoin() == other.getLineJoin()
                && this.getMiterLimit() == other.getMiterLimit()
                && this.getDashOffset() == other.getDashOffset()
                && this.getPenFlags() == other.getPenFlags()
                && this.getCompoundCount() == other.getCompoundCount()
                && this.getAlignment() == other.getAlignment()
                && ObjectHelper.equalsNullSafe(this.getBrush(), other.getBrush())
                && ObjectHelper.equalsNullSafe(this.getCustomEndCap(), other.getCustomEndCap());
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return this.isEqualTo((StrokeRecord) obj);
    }

    /**
     * Starts from the base hash and applies multiply-by-397 then XOR for each setting, in the same
     * order as isEqualTo. With a base of 1 and startCap 2, the first step gives 397 ^ 2 = 399.
     */
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = hashCode * 397 ^ (this.getStartCap() & 0xff);
        hashCode = hashCode * 397 ^ (this.getEndCap() & 0xff);
        hashCode = hashCode * 397 ^ (this.getDashCap() & 0xff);
        hashCode = hashCode * 397 ^ (this.getLineJoin() & 0xff);
        hashCode = hashCode * 397 ^ Int16Extensions.getHashCode(this.getMiterLimit());
        hashCode = hashCode * 397 ^ Int16Extensions.getHashCode(this.getDashOffset());
        hashCode = hashCode * 397 ^ Int32Extensions.getHashCode(this.getPenFlags());
        hashCode = hashCode * 397 ^ (this.getCompoundCount() & 0xff);
        hashCode = hashCode * 397 ^ (this.getAlignment() & 0xff);
        hashCode = hashCode * 397 ^ ((this.getBrush() != null) ? this.getBrush().hashCode() : 0);
        hashCode = hashCode * 397 ^ ((this.getCustomEndCap() != null) ? this.getCustomEndCap().hashCode() : 0);
        return hashCode;
    }
}
