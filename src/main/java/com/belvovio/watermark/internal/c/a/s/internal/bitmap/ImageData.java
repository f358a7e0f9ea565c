/*
 * Bundles a bitmap header with two byte arrays and gives the bundle value semantics. equals needs
 * the exact runtime type, compares the header null-safely and compares the arrays by content
 * through ArrayEquality. hashCode mixes the header hash with array hashes taken through
 * ArrayUtil.wrap, using 0 for any null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ImageData extends CloneableBase {
    private BitmapHeader header;

    public final void setHeader(BitmapHeader value) {
        header = value;
    }

    private byte[] colorsData;

    /**
     * The array reference is stored as given, so later changes made by the caller show up in
     * equals and hashCode.
     */
    public final void setColorsData(byte[] value) {
        colorsData = value;
    }

    private byte[] aData;

    public final void setAData(byte[] value) {
        aData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("[Header: {0}, ColorsData: {1}, AData: {2}]", header, colorsData, aData);
    }

    protected final boolean equalsData(ImageData other) {
        // The header is typed as the abstract base, so this comparison runs whichever subclass
        // equals the stored header has.
        return ObjectHelper.equalsNullSafe(header, other.header) && ArrayEquality.byteArrayEquals(colorsData, other.colorsData) && ArrayEquality.byteArrayEquals(aData, other.aData);
    }

    @Override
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
        return equalsData((ImageData) obj);
    }

    @Override
    public int hashCode() {
        return (((this.header != null ? this.header.hashCode() : 0) * 397 ^ (this.colorsData != null ? ArrayUtil.wrap(this.colorsData).hashCode() : 0)) * 397 ^ (this.aData != null ? ArrayUtil.wrap(this.aData).hashCode() : 0));
    }
}
