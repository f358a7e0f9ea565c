/*
 * Parses and emits a two-byte back-reference token whose 16 bits are split between an offset and a
 * length, with the split set by the current output position. read and write move the packed value
 * as a little-endian 16-bit word. writeBody unpacks it against the destination's position and
 * appends earlier output bytes. encode packs a match for a given position. Both of them derive the
 * split through bitsForPosition, so a token must be unpacked at the same output position it was
 * packed for.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class BackReferenceItem extends Item
{
    private int packed;
    private int offset;
    private int length;

    @Override
    void read(BinaryReader reader)
    {
        byte b0 = reader.readByte();
        byte b1 = reader.readByte();
        // b1 supplies the high byte and b0 the low byte, so the token is stored little-endian.
        this.packed = TypeUtils.toUInt16((TypeUtils.toInt32(b1, 6) << 8) + (TypeUtils.toInt32(b0, 6) << 0), 9);
    }

    @Override
    void write(BinaryWriter writer)
    {
        writer.writeShortFromInt(TypeUtils.toUInt16(this.packed, 8));
    }

    // Copies length bytes that lie offset bytes behind the current output position
    @Override
    public void writeBody(BinaryWriter destination)
    {
        ByteArrayStream rawStream = destination.getBaseStream() instanceof ByteArrayStream ? (ByteArrayStream)destination.getBaseStream() : null;
        // The offset gets the high shift bits and the length gets the low 16 - shift bits,
        // mirroring encode for the same position.
        int shift = this.bitsForPosition(destination.getBaseStream().getPosition());
        int bits = 16 - shift;
        int offsetMask = this.offsetMask(bits);
        // The stored offset is one less than the real distance, so a field of 0 means the byte
        // just written.
        this.offset = ((TypeUtils.toInt32(this.packed, 8) & offsetMask) >> bits) + 1;
        int mask = this.lengthMask(shift);
        this.length = (TypeUtils.toInt32(this.packed, 8) & mask) + 3;
        for (int i = 0; i < this.length; i++)
        {
            // The read index follows the growing position, so when length exceeds offset the copy
            // repeats freshly written bytes; offset 1 with length 5 writes the last byte five
            // times.
            destination.writeByte(rawStream.getBuffer()[(int)(destination.getBaseStream().getPosition() - this.offset)]);
        }
    }

    public int encode(int matchLength, int offset, int destinationPosition)
    {
        this.offset = offset - 1;
        int shift = this.bitsForPosition(destinationPosition);
        int bits = 16 - shift;
        // At position 100, shift is 7, so the length field holds at most 65535 >> 7 = 511, that is
        // up to 514 bytes; a longer match is cut and the caller gets the shorter count back.
        this.length = MathUtils.minInt(matchLength - 3, 65535 >> shift);
        this.packed = TypeUtils.toUInt16(this.length, 9);
        // The offset minus one is shifted above the length bits and ORed in, so each field stays
        // in its own bit range.
        this.packed = TypeUtils.toUInt16(TypeUtils.toInt32(this.packed, 8) | TypeUtils.toInt32(TypeUtils.toUInt16(this.offset << bits, 9), 8), 9);
        return this.length + 3;
    }

    private int bitsForPosition(long position)
    {
        // Position 100 gives ceil(log2 100) = 7; position 10 gives 4, and anything below that is
        // raised to the floor of 4.
        int bits = Converter.intFromDouble(MathUtils.ceiling(MathUtils.logBase(TypeUtils.toDouble(position, 11), 2.0)));
        if (bits < 4)
            bits = 4;
        return bits;
    }

    private int offsetMask(int bits)
    {
        return Converter.intFromDouble(MathUtils.pow(2.0, 16 - bits)) - 1 << bits;
    }

    private int lengthMask(int shift)
    {
        return Converter.intFromDouble(MathUtils.pow(2.0, 16 - shift)) - 1;
    }
}
