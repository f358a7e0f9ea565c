/*
 * Keeps strings as byte arrays in the Encoding class's Unicode encoding, in insertion order, and
 * reads or writes them as one counted block. readFrom and writeTo use the same layout, so a block
 * written by writeTo can be read back from its start offset. readFrom appends to any entries
 * already present.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class StringTable {
    private ArrayList items = new ArrayList();

    final int getCount() {
        return this.items.size();
    }

    final byte[] getBytesAt(int index) {
        return (byte[]) this.items.get(index);
    }

    final String getStringAt(int index) {
        return Encoding.getUnicode().getString(getBytesAt(index));
    }

    final void addString(String s) {
        addBytes(Encoding.getUnicode().getBytes(s));
    }

    final void addBytes(byte[] bytes) {
        ListHelpers.addAndGetIndex(this.items, bytes);
    }

    final void readFrom(BinaryReader deflateStream, int offset, int length) throws Exception {
        deflateStream.getBaseStream().setPosition(offset);
        deflateStream.readUInt16();
        short count = deflateStream.readInt16();
        // Skips the field that writeTo fills with 2.
        deflateStream.readUInt16();
        for (int i = 0; i < count; i++) {
            // The stored length counts 16-bit characters, so it is doubled to get bytes; the
            // trailing field after the bytes is skipped.
            byte[] bytes = deflateStream.readBytes(deflateStream.readInt16() << 1);
            deflateStream.readUInt16();
            ListHelpers.addAndGetIndex(this.items, bytes);
        }
    }

    final int writeTo(BinaryWriter binaryWriter) throws Exception {
        int size = this.items.size();
        if (size == 0) {
            return 0;
        }
        long position = binaryWriter.getBaseStream().getPosition();
        // Header: 0xFFFF marker, entry count, then per entry its length in chars, the bytes and a trailing 1.
        binaryWriter.writeUInt16(65535);
        binaryWriter.writeInt16((short) size);
        binaryWriter.writeInt16((short) 2);
        for (int i = 0; i < size; i++) {
            byte[] bytes = (byte[]) this.items.get(i);
            // Length is written in characters, half the byte count. After the 6-byte header, a
            // 4-byte entry takes 8 bytes with its length and trailer, so writeTo returns 14 for
            // that single entry.
            binaryWriter.writeInt16((short) (bytes.length / 2));
            binaryWriter.writeBytes(bytes);
            binaryWriter.writeInt16((short) 1);
        }
        return (int) (binaryWriter.getBaseStream().getPosition() - position);
    }
}
