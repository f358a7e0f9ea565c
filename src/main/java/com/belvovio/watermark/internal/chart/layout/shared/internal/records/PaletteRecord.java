/*
 * Palette record with a version, flags, an int data array and a ColorRecord array. setVersion
 * accepts only values whose low 16 bits are 768. setData clears the ColorRecord array whenever a
 * different data array is installed, so old entries never outlive a data change.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PaletteRecord extends StructBase {
    private int version;

    public final void setVersion(int value) {
        // Only the low 16 bits are checked, but the whole int is stored: 0x10300 passes because
        // 0x0300 is 768, while 769 throws ArgumentOutOfRangeException and leaves version
        // unchanged.
        if ((value & 0xFFFF) != 768) {
            throw new ArgumentOutOfRangeException("value");
        }

        version = value;
    }

    private int flags;

    public final void setFlags(int value) {
        flags = value;
    }

    private ColorRecord[] entries;

    private int[] data;

    public final void setData(int[] value) {
        // This compares references, so passing the same array again keeps entries.
        if (data != value) {
            entries = null;
        }

        data = value;
    }

    protected final boolean equalsFields(PaletteRecord obj) {
        return version == obj.version && flags == obj.flags && ObjectHelper.equalsNullSafe(entries, obj.entries) && ObjectHelper.equalsNullSafe(data, obj.data);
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

        return equalsFields((PaletteRecord) obj);
    }

    @Override
    public int hashCode() {
        return ((IntHelper.hash(version) * 397 ^ IntHelper.hash(flags)) * 397 ^ (entries != null ? ArrayUtil.wrap(entries).hashCode() : 0)) * 397 ^ (data != null ? ArrayUtil.wrap(data).hashCode() : 0);
    }
}
