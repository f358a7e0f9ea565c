/*
 * Reads an embedded font container from a stream: an EotHeader, then root-string bytes for version
 * 2.2, then the font data block sized by the header. writeTo restores the plain font bytes from a
 * copy of that block, undoing the XOR step and the compression when the header flags ask for them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.io.ByteArrayOutputStream;

public class EotFont {
    private static final int READ_CHUNK_SIZE = 65536;

    public EotHeader header;

    public byte[] rootString;

    public byte[] fontData;

    public EotFont(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("Input stream can not be null", "input");
        }
        header = new EotHeader();

        read(stream);
    }

    public final void writeTo(Stream output) {
        if (output == null) {
            throw new ArgumentNullException("Output stream can not be null", "output");
        }
        // Working on a copy leaves fontData untouched, so repeated writeTo calls give the same
        // output.
        byte[] bytes = new byte[fontData.length];
        ArrayCopier.copy(ArrayUtil.wrap(fontData), (int) 0, ArrayUtil.wrap(bytes), (int) 0, fontData.length);
        byte[] result = bytes;
        // Flag 0x10000000 selects the XOR step; when flag 4 is also set, decompress receives the
        // XOR-restored bytes, so these two steps must stay in this order.
        if ((header.getFlags() & 268435456) == 268435456) {
            xorDecrypt(result);
        }

        if ((header.getFlags() & 4) == 4) {
            result = decompress(result);
        }
        output.write(result, 0, result.length);
    }

    private void read(Stream stream) {
        BinaryReader reader = new BinaryReader(stream);

        header.readFrom(reader);
        // Both version fields are masked to their low 16 bits, and the byte count read here is the
        // header's root string offset value.
        if ((header.getVersion().major & 65535) == 2 && (header.getVersion().minor & 65535) == 2) {
            rootString = readBytes(reader, (int) header.getRootStringOffset());
        }
        fontData = readBytes(reader, (int) header.getFontDataSize());
    }

    private static byte[] readBytes(BinaryReader reader, int count) {
        // Small counts use one read, and larger ones go in 65536-byte chunks: 150000 gives reads
        // of 65536, 65536 and 18928. A short chunk stops the loop, so the result may be shorter
        // than count.
        if (count <= READ_CHUNK_SIZE) {
            return reader.readBytes(count);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        int remaining = count;
        while (remaining > 0) {
            int requested = Math.min(remaining, READ_CHUNK_SIZE);
            byte[] chunk = reader.readBytes(requested);
            buffer.write(chunk, 0, chunk.length);
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return buffer.toByteArray();
    }

    private static void xorDecrypt(byte[] src) {
        int base = 80;
        for (int i = 0; i < src.length; i++) {
            // Each byte is XORed with 80 in place, and doing it twice restores the input.
            src[i] = (byte) ((src[i] & 255) ^ base);
        }
    }

    private static byte[] decompress(byte[] src) {
        return new TrueTypeFontWriter(new ByteStream(src)).build();
    }
}
