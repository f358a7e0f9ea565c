package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Value record for a device-independent bitmap header; all five fields take part in equals and
 * hashCode, so a field changed after the object is used as a hash key moves it to another bucket.
 */
public class DibInfo extends StructBase {
    private long colorDepth;

    private long planes;

    private long compression;

    private long sizeImage;

    private Matrix palette;

    /**
     *
     * Sets the color depth.
     *
     * @param value The value.
     */
    public final void setColorDepth(long value) {
        // Only a colour depth of 32 is accepted. The check compares the low 32 bits only, so a
        // long such as 0x1_0000_0020 also passes and is stored as given.
        if ((value & 0xFFFFFFFFL) != (0x20 & 0xFFFFFFFFL))
            throw new ArgumentOutOfRangeException("value");

        this.colorDepth = value;
    }

    /**
     *
     * Sets the planes.
     *
     * @param value The value.
     */
    public final void setPlanes(long value) {
        // Only a plane count of 1 is accepted, with the same low-32-bit comparison as the colour
        // depth.
        if ((value & 0xFFFFFFFFL) != (0x1 & 0xFFFFFFFFL))
            throw new ArgumentOutOfRangeException("value");

        this.planes = value;
    }

    /**
     *
     * Gets the compression.
     */
    public final long getCompression() {
        return this.compression;
    }

    /**
     *
     * Sets the compression.
     *
     * @param value The value.
     */
    public final void setCompression(long value) {
        this.compression = value;
    }

    /**
     *
     * Sets the size image.
     *
     * @param value The value.
     */
    public final void setSizeImage(long value) {
        this.sizeImage = value;
    }

    /**
     *
     * Sets the palette.
     *
     * @param value The value.
     */
    public final void setPalette(Matrix value) {
        this.palette = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(DibInfo other) {
        return this.colorDepth == other.colorDepth &&
                this.planes == other.planes &&
                this.compression == other.compression &&
                this.sizeImage == other.sizeImage &&
                ObjectHelper.equalsNullSafe(this.palette, other.palette);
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

        // The runtime types must match exactly, so a subclass instance is never equal to a plain
        // DibInfo.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return equalsFields((DibInfo) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // The int cast keeps only the low 32 bits, so longs that differ only in their high bits
        // hash alike; equalsFields still tells them apart.
        int result = ((int) (long) this.colorDepth);
        result = (result * 397) ^ ((int) (long) this.planes);
        result = (result * 397) ^ ((int) (long) this.compression);
        result = (result * 397) ^ ((int) (long) this.sizeImage);
        result = (result * 397) ^ ((this.palette != null) ? this.palette.hashCode() : 0);
        return result;
    }
}
