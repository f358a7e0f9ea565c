/*
 * Keeps the HeadersFootersAtom body as two 16-bit fields, the format id and then the flags. Each
 * visibility getter tests one bit of the flags, and each setter changes that bit through setFlag.
 * readFields fills both fields from the stream, and writeTo writes them back in the same order,
 * always 4 bytes, matching getSize.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The HeadersFootersAtom record (MS-PPT 2.13.24, type 4058, 0x0FDA): the date format id and the flags
 * (date 0x1, today's date 0x2, user date 0x4, slide number 0x8, header 0x10, footer 0x20).
 */
public class Record4058 extends PrimitiveBase {
    public Record4058() {
        super(4058);
    }

    /**
     * formatId is read and written back unchanged; no accessor in this class exposes it.
     */
    private short formatId;
    private short flags;

    public boolean isDateTimeVisible() {
        return (this.flags & 0x1) != 0;
    }

    public void setDateTimeVisible(boolean value) {
        setFlag(0x1, value);
    }

    public boolean isUserDateVisible() {
        return (this.flags & 0x4) != 0;
    }

    public void setUserDateVisible(boolean value) {
        setFlag(0x4, value);
    }

    public boolean isHeaderVisible() {
        return (this.flags & 0x10) != 0;
    }

    public void setHeaderVisible(boolean value) {
        setFlag(0x10, value);
    }

    public boolean isFooterVisible() {
        return (this.flags & 0x20) != 0;
    }

    public void setFooterVisible(boolean value) {
        setFlag(0x20, value);
    }

    private void setFlag(int mask, boolean value) {
        // Sets or clears only the masked bit: flags 0x0001 with setFlag(0x20, true) gives 0x0021,
        // and setFlag(0x1, false) then gives 0x0020.
        this.flags = (short) (value ? this.flags | mask : this.flags & ~mask);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // A body shorter than 4 bytes is skipped whole, so both fields keep their current values
        // (0 on a new record); skipping any extra bytes keeps the reader at the next record.
        if (length >= 4) {
            this.formatId = reader.readInt16();
            this.flags = reader.readInt16();
            reader.skipBytes(length - 4);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        // Only the two fields are written, so any extra bytes that were read and skipped are not
        // written back.
        writer.writeInt16(this.formatId);
        writer.writeInt16(this.flags);
    }

    @Override
    public int getSize() {
        return 4;
    }
}
