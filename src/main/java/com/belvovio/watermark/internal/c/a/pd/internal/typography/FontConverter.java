/*
 * Rebuilds an sfnt font from a WOFF file held wholly in memory. convert reads the input to its end
 * and hands the bytes to toSfnt, which reads the 44-byte WOFF header and its 20-byte directory
 * entries, then writes a 12-byte sfnt header, one 16-byte record per table and each table's bytes
 * at 4-byte aligned offsets. Compressed tables go through inflate, which must yield exactly the
 * table's original length. A file that already starts with an sfnt signature comes back as a copy,
 * and malformed input raises IllegalArgumentException.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.typography;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Turns a WOFF font (W3C WOFF File Format 1.0) into the TrueType or OpenType file it wraps: the
 * sfnt header and table directory (tables in tag order, 4-byte aligned), each table inflated
 * where it is stored compressed (zlib). An sfnt file is copied as it stands.
 */
public class FontConverter {
    private static final int WOFF = 0x774F4646; // "wOFF"

    /** Reads the font from the input's position to its end and writes the sfnt file to output. */
    public void convert(Stream input, Stream output) {
        byte[] data = readAll(input);
        byte[] result = toSfnt(data);
        output.write(result, 0, result.length);
    }

    static byte[] toSfnt(byte[] woff) {
        // 44 bytes is the WOFF header; the table directory starts right after it, at offset 44.
        if (woff.length < 44) {
            throw new IllegalArgumentException("The font is too short to be a WOFF file.");
        }
        int signature = int32(woff, 0);
        if (signature != WOFF) {
            if (signature == 0x00010000 || signature == 0x4F54544F || signature == 0x74727565) {
                return woff.clone(); // already an sfnt file ("\0\1\0\0", "OTTO", "true")
            }
            throw new IllegalArgumentException("The font is not a WOFF file.");
        }
        // The flavor is the version of the wrapped sfnt font and becomes the first field of the
        // rebuilt header.
        int flavor = int32(woff, 4);
        int numTables = uint16(woff, 12);
        // Table data starts after the header and the records: 10 tables put the first table at 12
        // + 160 = 172.
        int headerLength = 12 + 16 * numTables;
        int[] offsets = new int[numTables];
        byte[][] tables = new byte[numTables][];
        int[] tags = new int[numTables];
        int[] checksums = new int[numTables];
        int position = headerLength;
        for (int i = 0; i < numTables; i++) {
            int entry = 44 + 20 * i;
            tags[i] = int32(woff, entry);
            int offset = int32(woff, entry + 4);
            int compLength = int32(woff, entry + 8);
            int origLength = int32(woff, entry + 12);
            checksums[i] = int32(woff, entry + 16);
            // The long cast keeps offset + compLength from overflowing int before it is compared
            // with the file length.
            if (offset < 0 || compLength < 0 || (long) offset + compLength > woff.length) {
                throw new IllegalArgumentException("A WOFF table lies outside the file.");
            }
            // A table whose compressed length is not smaller than its original length is stored
            // raw, so only a smaller compLength is taken as zlib data.
            tables[i] = compLength < origLength ? inflate(woff, offset, compLength, origLength)
                    : java.util.Arrays.copyOfRange(woff, offset, offset + origLength);
            offsets[i] = position;
            // Slots are padded to a multiple of 4 and the padding stays zero: origLength 13 gives
            // (13 + 3) & ~3 = 16.
            position += (origLength + 3) & ~3;
        }
        byte[] sfnt = new byte[position];
        putInt32(sfnt, 0, flavor);
        putInt16(sfnt, 4, numTables);
        // This finds the largest power of two not above numTables and its base-2 logarithm: 10
        // tables give power 8 and log 3, so searchRange 128, entrySelector 3 and rangeShift 160 -
        // 128 = 32.
        int power = 1;
        int log = 0;
        while (power * 2 <= numTables) {
            power *= 2;
            log++;
        }
        putInt16(sfnt, 6, power * 16);
        putInt16(sfnt, 8, log);
        putInt16(sfnt, 10, numTables * 16 - power * 16);
        for (int i = 0; i < numTables; i++) {
            int record = 12 + 16 * i;
            putInt32(sfnt, record, tags[i]);
            putInt32(sfnt, record + 4, checksums[i]);
            putInt32(sfnt, record + 8, offsets[i]);
            // The record keeps the unpadded length, while its offset came from the padded running
            // position.
            putInt32(sfnt, record + 12, tables[i].length);
            System.arraycopy(tables[i], 0, sfnt, offsets[i], tables[i].length);
        }
        return sfnt;
    }

    private static byte[] inflate(byte[] data, int offset, int length, int origLength) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, offset, length);
            byte[] table = new byte[origLength];
            int read = 0;
            // The loop stops early when the inflater makes no progress and wants more input or a
            // dictionary, so truncated data fails the length check instead of looping forever.
            while (read < origLength && !inflater.finished()) {
                int n = inflater.inflate(table, read, origLength - read);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                read += n;
            }
            if (read != origLength) {
                throw new IllegalArgumentException("A WOFF table does not inflate to its length.");
            }
            return table;
        } catch (DataFormatException e) {
            throw new IllegalArgumentException("A WOFF table is not zlib data.", e);
        } finally {
            inflater.end();
        }
    }

    private static byte[] readAll(Stream input) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reading goes on until read returns zero or a negative count, taken as the stream's end.
        while ((n = input.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static int int32(byte[] b, int i) {
        // Masking each byte with 0xFF stops sign extension before the big-endian shifts.
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
    }

    /**
     * An unsigned read, so numTables lies between 0 and 65535.
     */
    private static int uint16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
    }

    private static void putInt32(byte[] b, int i, int value) {
        // The high byte goes first, since sfnt fields are big-endian.
        b[i] = (byte) (value >>> 24);
        b[i + 1] = (byte) (value >>> 16);
        b[i + 2] = (byte) (value >>> 8);
        b[i + 3] = (byte) value;
    }

    private static void putInt16(byte[] b, int i, int value) {
        b[i] = (byte) (value >>> 8);
        b[i + 1] = (byte) value;
    }
}
