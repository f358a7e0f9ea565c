/*
 * Plain holder of three arrays, a set of rectangles, a set of long pairs and raw bytes, with value
 * equality and hashing over their contents. Unlike the record classes it extends nothing, so
 * equality and hashing start from these arrays alone.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class MetafileData {
    /**
     * All three arrays stay null until set; equality and hashing accept null for each.
     */
    private com.belvovio.watermark.internal.chart.layout.shared.internal.records.IntRectangle[] entries;
    private com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPair[] images;
    private byte[] data;

    public final void setEntries(com.belvovio.watermark.internal.chart.layout.shared.internal.records.IntRectangle[] value) {
        entries = value;
    }

    public final void setImages(com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPair[] value) {
        images = value;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    protected final boolean isEqualTo(MetafileData obj) {
        // Rectangles and pairs go through arrayEquals and the bytes through byteArrayEquals, so
        // contents are compared instead of array identity.
        return com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality.arrayEquals(entries, obj.entries) && com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality.arrayEquals(images, obj.images) && com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality.byteArrayEquals(data, obj.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((MetafileData) obj);
    }

    @Override
    public int hashCode() {
        // Each non-null array is hashed through the list view from ArrayUtil.asList and folded as
        // hash * 397 ^ next; a null array adds 0, so all-null data hashes to 0.
        return (((entries != null ? com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.asList(entries).hashCode() : 0) * 397 ^ (images != null ? com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.asList(images).hashCode() : 0)) * 397 ^ (data != null ? com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.asList(data).hashCode() : 0));
    }
}
