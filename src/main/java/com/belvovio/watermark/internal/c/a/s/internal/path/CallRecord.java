/*
 * Holds an eight-byte record made of a flag word and an unsigned 32-bit timestamp, with its
 * attribute key set in the constructor. read and write move the two fields in the same order, and
 * the flag methods set or test single bits of the word.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class CallRecord extends MetafileRecord {
    private int flags;
    private long timestamp;

    public CallRecord() {
        getAttributes().setAttributeKey(TypeUtils.castToInt(61750, 9));
    }

    @Override
    protected void read(BinaryReader reader) {
        flags = reader.readInt32();
        // The unsigned read is stored in a long, so timestamps above 2^31 - 1 stay positive.
        timestamp = reader.readUInt32();
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(flags);
        writer.writeIntLow(TypeUtils.toLong(timestamp, 10));
    }

    @Override
    public int getRecordSize() {
        // Four bytes of flags plus four of timestamp.
        return 8;
    }


    public boolean isFlagOne() {
        return (flags & 0x00000001) == 0x00000001;
    }

    /**
     * Sets or clears only bit 0x1 and leaves the other bits alone; for example, flags 0x3 with
     * false becomes 0x2.
     */
    public void setFlagOne(boolean value) {
        if (value) {
            flags |= 0x00000001;
        } else {
            flags &= ~0x00000001;
        }
    }

    public boolean isFlagTwo() {
        return (flags & 0x00000002) == 0x00000002;
    }

    public void setFlagTwo(boolean value) {
        if (value) {
            flags |= 0x00000002;
        } else {
            flags &= ~0x00000002;
        }
    }

    /**
     * Bits 0x4 and 0x8 have setters but no getters here, and write still emits them with the rest
     * of the word.
     */
    public void setFlagFour(boolean value) {
        if (value) {
            flags |= 0x00000004;
        } else {
            flags &= ~0x00000004;
        }
    }

    public void setFlagEight(boolean value) {
        if (value) {
            flags |= 0x00000008;
        } else {
            flags &= ~0x00000008;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
