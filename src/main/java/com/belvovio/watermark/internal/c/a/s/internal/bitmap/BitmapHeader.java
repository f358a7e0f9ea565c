/*
 * Abstract base holding the fields every bitmap header variant shares: header size, plane count
 * and bit count. Subclasses add their own fields and build their toString, equals and hashCode on
 * these getters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.enums.BitCount;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class BitmapHeader extends CloneableBase {
    private long headerSize;

    public final long getHeaderSize() {
        return headerSize;
    }

    public final void setHeaderSize(long value) {
        headerSize = value;
    }

    private int planes;

    public final int getPlanes() {
        return planes;
    }

    public final void setPlanes(int value) {
        // Only the low 16 bits are tested, so 1 and 0x10001 both pass and the full argument is
        // stored; any other value throws before the field changes.
        if ((value & 0xffff) != 1) {
            throw new ArgumentOutOfRangeException("value", "This value MUST be 0x0001");
        }

        planes = value;
    }

    private int bitCount;

    public final int getBitCount() {
        return bitCount;
    }

    public final void setBitCount(int value) {
        bitCount = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("HeaderSize: {0}, Planes: {1}, BitCount: {2}", headerSize, planes, EnumHelper.getName(BitCount.class, bitCount));
    }
}
