package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * The modifiers (grpprl) of a run's character properties: a Chpx (MS-DOC 2.9.38) as a CHPX FKP
 * holds it, or as the character writer makes it.
 */
final class CharacterPropertyBlock
{
    private final byte[] data;

    /** No modifiers: the run takes its style's properties. */
    CharacterPropertyBlock()
    {
        this(new byte[0]);
    }

    CharacterPropertyBlock(byte[] grpprl)
    {
        this.data = grpprl;
    }

    /**
     * Reads the block at the reader's position: its size in bytes, one byte where it is a Chpx of
     * a CHPX FKP, else two (the cbUpx of an LPUpxChpx, MS-DOC 2.9.145), then the modifiers.
     */
    CharacterPropertyBlock(BinaryReader reader, boolean byteCount)
    {
        int size = byteCount ? reader.readByte() & 0xFF : reader.readUInt16() & 0xFFFF;
        this.data = size > 0 ? reader.readBytes(size) : new byte[0];
    }

    byte[] getData()
    {
        return data;
    }

    /**
     * Writes the count of the modifiers' bytes (one byte where byteCount, as in an FKP; else two,
     * the cbUpx of an LPUpxChpx), then the modifiers.
     */
    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter output, boolean byteCount)
    {
        if (byteCount)
        {
            output.writeByte((byte) data.length);
        }
        else
        {
            output.writeShort(data.length);
        }
        output.writeBytes(data);
    }
}
