/*
 * Packs and unpacks a 16-bit chunk header. The low 12 bits hold packedBits, the next three hold
 * type and the top bit holds flag. read splits a uint16 by masking and shifting, and write shifts
 * type and flag back into place and adds the three parts.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * A 2-byte bit-packed chunk header.
 *
 * <ul>
 *   <li>{@code bits [0..11]} (12 bits): packed size</li>
 *   <li>{@code bits [12..14]} (3 bits): type</li>
 *   <li>{@code bit 15}: flag</li>
 * </ul>
 */
class PackedInfoRecord extends Record {

    private long packedBits; // 12 bits
    private byte type;       // 3 bits
    private byte flag;       // 1 bit

    @Override
    void read(BinaryReader reader) {
        int val = reader.readUInt16();
        // Example: 0xB123 gives packedBits 0x123, type 3 (0xB123 >> 12 is 0xB, and 0xB & 7 is 3)
        // and flag 1.
        packedBits = TypeUtils.toUInt32(TypeUtils.toUInt32(TypeUtils.toUInt32(val, 8), 10) & 0xfffL, 10);
        type = TypeUtils.toByte(TypeUtils.toUInt16(val, 8) >> 12 & 7, 9);
        flag = TypeUtils.toByte(TypeUtils.toUInt16(val, 8) >> 15 & 1, 9);
    }

    @Override
    void write(BinaryWriter writer) {
        // The parts are added, not masked, so for read to give them back, packedBits must stay
        // below 0x1000, type below 8 and flag at 0 or 1. packedBits 0x123, type 3 and flag 1 give
        // 0xB123.
        int val = TypeUtils.toUInt16(TypeUtils.toUInt16(TypeUtils.toInt32(TypeUtils.toUInt16(
                TypeUtils.toInt32(TypeUtils.toUInt16(packedBits, 10), 8)
                        + TypeUtils.toInt32(TypeUtils.toUInt16(TypeUtils.toInt32(type, 6) << 12, 9), 8), 9), 8)
                + TypeUtils.toInt32(TypeUtils.toUInt16(TypeUtils.toInt32(flag, 6) << 15, 9), 8), 9), 8);
        writer.writeShortFromInt(val);
    }

    public long getPackedBits() {
        return packedBits;
    }

    public void setPackedBits(long packedBits) {
        this.packedBits = packedBits;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }
}
