package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.PackedByte;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Logical font record with five int metrics, seven byte flags, a packed font family and a face
 * name. All fourteen fields take part in equals and hashCode.
 */
public class LogFont extends StructBase {
    private int lfHeight;

    private int lfWidth;

    private int lfEscapement;

    private int lfOrientation;

    private int lfWeight;

    private byte italic;

    private byte underline;

    private byte strikeOut;

    private byte charSet;

    private byte outPrecision;

    private byte clipPrecision;

    private byte quality;

    private PackedByte fontFamily;

    private String faceName;

    /**
     *
     * Sets the lfHeight.
     *
     * @param value The value.
     */
    public final void setLfHeight(int value) {
        this.lfHeight = value;
    }

    /**
     *
     * Sets the lfWidth.
     *
     * @param value The value.
     */
    public final void setLfWidth(int value) {
        this.lfWidth = value;
    }

    /**
     *
     * Sets the lfEscapement.
     *
     * @param value The value.
     */
    public final void setLfEscapement(int value) {
        this.lfEscapement = value;
    }

    /**
     *
     * Sets the lf orientation.
     *
     * @param value The value.
     */
    public final void setLfOrientation(int value) {
        this.lfOrientation = value;
    }

    /**
     *
     * Sets the lfWeight.
     *
     * @param value The value.
     */
    public final void setLfWeight(int value) {
        this.lfWeight = value;
    }

    /**
     *
     * Sets the italic.
     *
     * @param value The value.
     */
    public final void setItalic(byte value) {
        this.italic = value;
    }

    /**
     *
     * Sets the underline.
     *
     * @param value The value.
     */
    public final void setUnderline(byte value) {
        this.underline = value;
    }

    /**
     *
     * Sets the strikeOut.
     *
     * @param value The value.
     */
    public final void setStrikeOut(byte value) {
        this.strikeOut = value;
    }

    /**
     *
     * Sets the char set.
     *
     * @param value The value.
     */
    public final void setCharSet(byte value) {
        this.charSet = value;
    }

    /**
     *
     * Sets the out precision.
     *
     * @param value The value.
     */
    public final void setOutPrecision(byte value) {
        this.outPrecision = value;
    }

    /**
     *
     * Sets the clip precision.
     *
     * @param value The value.
     */
    public final void setClipPrecision(byte value) {
        this.clipPrecision = value;
    }

    /**
     *
     * Sets the quality.
     *
     * @param value The value.
     */
    public final void setQuality(byte value) {
        this.quality = value;
    }

    /**
     *
     * Sets the font family.
     *
     * @param value The value.
     */
    public final void setFontFamily(PackedByte value) {
        this.fontFamily = value;
    }

    /**
     *
     * Sets the face name.
     *
     * @param value The value.
     */
    public final void setFaceName(String value) {
        this.faceName = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(LogFont other) {
        // Byte fields are compared as signed values, so equality depends only on the bit pattern.
        return this.lfHeight == other.lfHeight &&
                this.lfWidth == other.lfWidth &&
                this.lfEscapement == other.lfEscapement &&
                this.lfOrientation == other.lfOrientation &&
                this.lfWeight == other.lfWeight &&
                this.italic == other.italic &&
                this.underline == other.underline &&
                this.strikeOut == other.strikeOut &&
                this.charSet == other.charSet &&
                this.outPrecision == other.outPrecision &&
                this.clipPrecision == other.clipPrecision &&
                this.quality == other.quality &&
                ObjectHelper.equalsNullSafe(this.fontFamily, other.fontFamily) &&
                StringHelper.equals(this.faceName, other.faceName);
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

        return equalsFields((LogFont) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // The int metrics are mixed in unchanged. Negative heights or widths are kept as they are.
        int result = this.lfHeight;
        result = (result * 397) ^ this.lfWidth;
        result = (result * 397) ^ this.lfEscapement;
        result = (result * 397) ^ this.lfOrientation;
        result = (result * 397) ^ this.lfWeight;
        // italic, underline and strikeOut are hashed with ByteHelper.hashByte, while the later
        // bytes use a 0xff mask. Both are fixed per value, so equal fields still hash alike.
        result = (result * 397) ^ ByteHelper.hashByte(this.italic);
        result = (result * 397) ^ ByteHelper.hashByte(this.underline);
        result = (result * 397) ^ ByteHelper.hashByte(this.strikeOut);
        // The mask turns the signed byte into 0 to 255. For example, byte -1 adds 255 instead of
        // the sign-extended -1 (0xFFFFFFFF).
        result = (result * 397) ^ (this.charSet & 0xff);
        result = (result * 397) ^ (this.outPrecision & 0xff);
        result = (result * 397) ^ (this.clipPrecision & 0xff);
        result = (result * 397) ^ (this.quality & 0xff);
        // A null fontFamily or faceName adds 0. The hash mixes fields in declaration order, so
        // moving a step changes every stored hash value.
        result = (result * 397) ^ ((this.fontFamily != null) ? this.fontFamily.hashCode() : 0);
        result = (result * 397) ^ ((this.faceName != null) ? this.faceName.hashCode() : 0);
        return result;
    }
}
