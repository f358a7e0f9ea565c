/*
 * Item made of one flags byte: read, write and writeBody each move exactly that single byte, and
 * setFlags replaces the value the next write emits.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class ByteItem extends Item {
    private byte flags;

    @Override
    void read(BinaryReader reader) {
        flags = reader.readByte();
    }

    @Override
    void write(BinaryWriter writer) {
        writer.writeByte(flags);
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeByte(flags);
    }

    public void setFlags(byte tmpHByte) {
        flags = tmpHByte;
    }
}
