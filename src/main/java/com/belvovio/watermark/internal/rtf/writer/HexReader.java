/*
 * Decodes a string of hexadecimal digits into bytes and little-endian integers, reading forward
 * from a position that every read advances and that nothing resets. Each byte takes two
 * characters, high digit first, and readShort() and readInt() put the first byte read in the
 * lowest bits. When the digits run out, readNibble() yields -1 instead of failing.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;

final class HexReader
{
    /**
     * Source digits. Their length bounds position and sets the size of the readBytes() buffer.
     */
    private String hex;
    /**
     * Index of the next character to read; it starts at 0.
     */
    private int position;

    HexReader(String hex)
    {
        this.hex = hex;
    }

    final short readShort()
    {
        short result = 0;

        // Little-endian: "3412" reads byte 0x34 first into the low half and 0x12 into the high
        // half, giving 0x1234.
        int part0 = this.readByte() & 0xFF;
        result |= (part0 & 0xFF);

        int part1 = this.readByte() & 0xFF;
        result |= part1 << 8;
        return result;
    }

    final int readInt()
    {
        int result = 0;

        // The mask drops the sign that readByte() carries for values 0x80 and above. Without it, a
        // byte such as 0xFF would set every higher bit of the result.
        int part0 = this.readByte() & 0xFF;
        result |= (part0 & 0xFF);

        int part1 = this.readByte() & 0xFF;
        result |= (part1 << 8);

        int part2 = this.readByte() & 0xFF;
        result |= (part2 << 16);

        int part3 = this.readByte() & 0xFF;
        result |= (part3 << 24);
        return result;
    }

    /**
     * Passes over the given number of bytes (two digits each).
     */
    final void skip(int count)
    {
        // Clamped to the string length, so skipping past the end leaves the reader exhausted
        // rather than beyond it.
        this.position = Math.min(this.hex.length(), this.position + 2 * count);
    }

    final byte readByte()
    {
        byte result = 0;

        // The first digit is the high nibble, so "A7" gives 0xA0 | 0x07 = 0xA7. With no digits
        // left, each nibble is -1 and the byte comes out as 0xFF.
        int first = (byte) this.readNibble();
        result |= (byte) ((first << 4));

        int second = (byte) this.readNibble();
        result |= (byte) second;
        return result;
    }

    final byte[] readBytesOfLength(int length)
    {
        byte[] buffer = new byte[length];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = this.readByte();
        }

        return buffer;
    }

    final byte[] readBytes()
    {
        // The length is half the full string, counted from index 0 even if earlier reads have
        // already moved position.
        byte[] buffer = new byte[this.hex.length() / 2];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = this.readByte();
        }

        return buffer;
    }

    private int readNibble()
    {
        // The end is tested with equality, so position must never pass the string length; skip()
        // clamps to keep that, and each read moves by one character.
        if (this.position == this.hex.length())
        {
            return -1;
        }

        int result = StringUtil.hexValue(this.hex.charAt(this.position++));
        return result;
    }
}
