/*
 * Reads and writes a fixed 10-byte body after tag 9: a size field that must equal 4, a 4-byte
 * recordLength and a 2-byte flags value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record with tag 9.
 *
 * <p>Layout after the 2-byte tag:
 * <pre>
 *   Size  Field
 *      4  size (must be 4)
 *      4  recordLength
 *      2  flags
 * </pre>
 */
class LengthPrefixedRecord extends TaggedRecord {

    private long recordLength;
    /**
     * flags has no setter, so a record built in code and filled only through setRecordLength
     * writes flags as 0.
     */
    private int flags;

    @Override
    public int getTag() {
        return 9;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        if (TypeUtils.toUInt32(Long.valueOf(reader.readUInt32()), 10) != 4L) {
            throw new RecordFormatException();
        }

        recordLength = reader.readUInt32();
        flags = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The size field is always written as 4, the only value readBody accepts.
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        writer.writeIntLow(TypeUtils.toUInt32(recordLength, 10));
        writer.writeShortFromInt(TypeUtils.toUInt16(flags, 8));
    }

    public void setRecordLength(long recordLength) {
        this.recordLength = recordLength;
    }
}
