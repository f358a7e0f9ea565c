package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortHelper;

/**
 * Font metrics record of 26 fields. Every field, including the ten reserved bytes, is part of
 * equals and hashCode, so two records that differ only in a reserved byte are unequal.
 */
public class FontMetrics2 extends StructBase {
    private short version;

    private short revision;

    private int flags;

    /**
     * The ten panose bytes are stored as signed Java bytes; a value above 127 reads back negative.
     */
    private byte panoseFamilyType;

    private byte panoseSerifStyle;

    private byte panoseWeight;

    private byte panoseProportion;

    private byte panoseContrast;

    private byte panoseStrokeVariation;

    private byte panoseArmStyle;

    private byte panoseLetterform;

    private byte panoseMidline;

    private byte panoseXHeight;

    /**
     * Reserved bytes are kept and compared like the other fields, not ignored.
     */
    private byte reserved1;

    private byte reserved2;

    private byte reserved3;

    private byte reserved4;

    private byte reserved5;

    private byte reserved6;

    private byte reserved7;

    private byte reserved8;

    private byte reserved9;

    private byte reserved10;

    /**
     * counter, offset and total are stored without any range check.
     */
    private int counter;

    private int offset;

    private int total;

    /**
     *
     * Sets the version.
     *
     * @param value The value.
     */
    public final void setVersion(short value) {
        // The version is stored without any check, unlike the revision.
        this.version = value;
    }

    /**
     *
     * Sets the revision.
     *
     * @param value The value.
     */
    public final void setRevision(short value) {
        // The revision must be exactly 1; any other value throws ArgumentOutOfRangeException and
        // leaves the field unchanged. A record that is never given a revision keeps the default 0.
        if (value != 1)
            throw new ArgumentOutOfRangeException("value");

        this.revision = value;
    }

    /**
     *
     * Sets the flags.
     *
     * @param value The value.
     */
    public final void setFlags(int value) {
        this.flags = value;
    }

    /**
     *
     * Sets the panose family type.
     *
     * @param value The value.
     */
    public final void setPanoseFamilyType(byte value) {
        this.panoseFamilyType = value;
    }

    /**
     *
     * Sets the panose serif style.
     *
     * @param value The value.
     */
    public final void setPanoseSerifStyle(byte value) {
        this.panoseSerifStyle = value;
    }

    /**
     *
     * Sets the panose weight.
     *
     * @param value The value.
     */
    public final void setPanoseWeight(byte value) {
        this.panoseWeight = value;
    }

    /**
     *
     * Sets the panose proportion.
     *
     * @param value The value.
     */
    public final void setPanoseProportion(byte value) {
        this.panoseProportion = value;
    }

    /**
     *
     * Sets the panose contrast.
     *
     * @param value The value.
     */
    public final void setPanoseContrast(byte value) {
        this.panoseContrast = value;
    }

    /**
     *
     * Sets the panose stroke variation.
     *
     * @param value The value.
     */
    public final void setPanoseStrokeVariation(byte value) {
        this.panoseStrokeVariation = value;
    }

    /**
     *
     * Sets the panose arm style.
     *
     * @param value The value.
     */
    public final void setPanoseArmStyle(byte value) {
        this.panoseArmStyle = value;
    }

    /**
     *
     * Sets the panose letterform.
     *
     * @param value The value.
     */
    public final void setPanoseLetterform(byte value) {
        this.panoseLetterform = value;
    }

    /**
     *
     * Sets the panose midline.
     *
     * @param value The value.
     */
    public final void setPanoseMidline(byte value) {
        this.panoseMidline = value;
    }

    /**
     *
     * Sets the panose X height.
     *
     * @param value The value.
     */
    public final void setPanoseXHeight(byte value) {
        this.panoseXHeight = value;
    }

    /**
     *
     * Sets the reserved1.
     *
     * @param value The value.
     */
    public final void setReserved1(byte value) {
        this.reserved1 = value;
    }

    /**
     *
     * Sets the reserved2.
     *
     * @param value The value.
     */
    public final void setReserved2(byte value) {
        this.reserved2 = value;
    }

    /**
     *
     * Sets the reserved3.
     *
     * @param value The value.
     */
    public final void setReserved3(byte value) {
        this.reserved3 = value;
    }

    /**
     *
     * Sets the reserved4.
     *
     * @param value The value.
     */
    public final void setReserved4(byte value) {
        this.reserved4 = value;
    }

    /**
     *
     * Sets the reserved5.
     *
     * @param value The value.
     */
    public final void setReserved5(byte value) {
        this.reserved5 = value;
    }

    /**
     *
     * Sets the reserved6.
     *
     * @param value The value.
     */
    public final void setReserved6(byte value) {
        this.reserved6 = value;
    }

    /**
     *
     * Sets the reserved7.
     *
     * @param value The value.
     */
    public final void setReserved7(byte value) {
        this.reserved7 = value;
    }

    /**
     *
     * Sets the reserved8.
     *
     * @param value The value.
     */
    public final void setReserved8(byte value) {
        this.reserved8 = value;
    }

    /**
     *
     * Sets the reserved9.
     *
     * @param value The value.
     */
    public final void setReserved9(byte value) {
        this.reserved9 = value;
    }

    /**
     *
     * Sets the reserved10.
     *
     * @param value The value.
     */
    public final void setReserved10(byte value) {
        this.reserved10 = value;
    }

    /**
     *
     * Sets the counter.
     *
     * @param value The value.
     */
    public final void setCounter(int value) {
        this.counter = value;
    }

    /**
     *
     * Sets the offset.
     *
     * @param value The value.
     */
    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     *
     * Sets the total.
     *
     * @param value The value.
     */
    public final void setTotal(int value) {
        this.total = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(FontMetrics2 other) {
        // Every field is compared with ==. The bytes and shorts are compared as signed values, so
        // equality depends only on their bit patterns.
        return this.version == other.version &&
                this.revision == other.revision &&
                this.flags == other.flags &&
                this.panoseFamilyType == other.panoseFamilyType &&
                this.panoseSerifStyle == other.panoseSerifStyle &&
                this.panoseWeight == other.panoseWeight &&
                this.panoseProportion == other.panoseProportion &&
                this.panoseContrast == other.panoseContrast &&
                this.panoseStrokeVariation == other.panoseStrokeVariation &&
                this.panoseArmStyle == other.panoseArmStyle &&
                this.panoseLetterform == other.panoseLetterform &&
                this.panoseMidline == other.panoseMidline &&
                this.panoseXHeight == other.panoseXHeight &&
                this.reserved1 == other.reserved1 &&
                this.reserved2 == other.reserved2 &&
                this.reserved3 == other.reserved3 &&
                this.reserved4 == other.reserved4 &&
                this.reserved5 == other.reserved5 &&
                this.reserved6 == other.reserved6 &&
                this.reserved7 == other.reserved7 &&
                this.reserved8 == other.reserved8 &&
                this.reserved9 == other.reserved9 &&
                this.reserved10 == other.reserved10 &&
                this.counter == other.counter &&
                this.offset == other.offset &&
                this.total == other.total;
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

        return equalsFields((FontMetrics2) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // Shorts go through ShortHelper.hashShort, bytes through ByteHelper.hashByte, and the ints
        // are mixed in directly.
        int result = ShortHelper.hashShort(this.version);
        result = (result * 397) ^ ShortHelper.hashShort(this.revision);
        // With 25 multiplications by 397, the running value quickly leaves the int range; 397^4 =
        // 24,840,596,881 already exceeds 2,147,483,647. The silent wraparound is expected here,
        // and a checked multiply such as Math.multiplyExact would throw instead.
        result = (result * 397) ^ this.flags;
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseFamilyType);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseSerifStyle);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseWeight);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseProportion);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseContrast);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseStrokeVariation);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseArmStyle);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseLetterform);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseMidline);
        result = (result * 397) ^ ByteHelper.hashByte(this.panoseXHeight);
        // The reserved bytes are hashed as well, which keeps the hash in step with equalsFields.
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved1);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved2);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved3);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved4);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved5);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved6);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved7);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved8);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved9);
        result = (result * 397) ^ ByteHelper.hashByte(this.reserved10);
        // counter, offset and total are mixed in unchanged.
        result = (result * 397) ^ this.counter;
        result = (result * 397) ^ this.offset;
        result = (result * 397) ^ this.total;
        return result;
    }
}
