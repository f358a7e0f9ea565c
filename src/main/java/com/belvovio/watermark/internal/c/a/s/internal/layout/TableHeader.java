/*
 * A ContextBase header of a count, short flags and kind, an ArrayUtil owner, Entry items and
 * padding bytes; computeLength sizes it from count, flags and items and may overwrite padding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class TableHeader extends ContextBase {
    private int count;
    private short flags;
    private ArrayUtil owner;
    private short kind;
    private Entry[] items;
    private byte[] padding;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final short getFlags() {
        return this.flags;
    }

    public final void setKind(short value) {
        this.kind = value;
    }

    public final ArrayUtil getOwner() {
        return this.owner;
    }

    public final void setOwner(ArrayUtil value) {
        this.owner = value;
    }

    public final short getKind() {
        return this.kind;
    }

    public final void setFlags(short value) {
        this.flags = value;
    }

    public final Entry[] getItems() {
        return this.items;
    }

    public final void setItems(Entry[] value) {
        this.items = value;
    }

    public final byte[] getPadding() {
        return this.padding;
    }

    public final void setPadding(byte[] value) {
        this.padding = value;
    }

    // Computes the record size; the entry size depends on the flags, and the
    // total is padded to a multiple of 4 bytes.
    public int computeLength() {
        // Three 4-byte fields are always counted, even when count is 0.
        int length = 4 + 4 + 4;
        if (this.count > 0) {
            // Bit 0x800 wins over 0x4000 when both are set, giving 8 bytes per entry; 0x4000 alone
            // gives 4, and neither bit gives 8 again.
            if ((this.flags & 0x800) > 0) {
                length += this.count * (4 + 4);
            } else if ((this.flags & 0x4000) > 0) {
                length += this.count * 4;
            } else {
                length += this.count * (2 + 4 + 2);
            }
        }

        if (this.items != null && this.items.length > 0) {
            // Adds one byte per count, not one per items element, once items is non-empty.
            length += this.count;
        }

        if (length % 4 != 0) {
            // Example: count 3 with flags 0x4000 and items non-empty gives 12 + 12 + 3 = 27, so 1
            // padding byte is added to make 28.
            this.padding = new byte[4 - length % 4];
            if (this.padding != null) {
                length += this.padding.length;
            }
        }

        return length;
    }
}
