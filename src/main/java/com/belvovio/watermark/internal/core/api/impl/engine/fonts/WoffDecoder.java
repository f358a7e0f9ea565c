package com.belvovio.watermark.internal.core.api.impl.engine.fonts;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Turns a WOFF 1.0 file (W3C WOFF File Format 1.0) back into the sfnt font it wraps: each table
 * is inflated where its compressed length is less than its original length, and the tables are
 * written after an sfnt offset table and table directory, each at a four-byte boundary.
 */
public class WoffDecoder {
    public void decode(MemoryStream input, MemoryStream output) {
        byte[] woff = input.toArray();
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(woff);
        if (woff.length < 44 || in.getInt(0) != 0x774F4646) {
            throw new IllegalArgumentException("Not a WOFF file");
        }
        int flavor = in.getInt(4);
        int numTables = in.getShort(12) & 0xFFFF;
        int[] tags = new int[numTables];
        int[] checksums = new int[numTables];
        byte[][] tables = new byte[numTables][];
        for (int i = 0; i < numTables; i++) {
            int entry = 44 + i * 20;
            tags[i] = in.getInt(entry);
            int offset = in.getInt(entry + 4);
            int compLength = in.getInt(entry + 8);
            int origLength = in.getInt(entry + 12);
            checksums[i] = in.getInt(entry + 16);
            if (compLength < origLength) {
                java.util.zip.Inflater inflater = new java.util.zip.Inflater();
                try {
                    inflater.setInput(woff, offset, compLength);
                    byte[] table = new byte[origLength];
                    int done = 0;
                    while (done < origLength && !inflater.finished()) {
                        int n = inflater.inflate(table, done, origLength - done);
                        if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                            break;
                        }
                        done += n;
                    }
                    if (done != origLength) {
                        throw new IllegalArgumentException("A WOFF table does not inflate to its length");
                    }
                    tables[i] = table;
                } catch (java.util.zip.DataFormatException ex) {
                    throw new IllegalArgumentException("A WOFF table is not zlib data", ex);
                } finally {
                    inflater.end();
                }
            } else {
                tables[i] = java.util.Arrays.copyOfRange(woff, offset, offset + origLength);
            }
        }
        int entrySelector = 0;
        while ((1 << (entrySelector + 1)) <= numTables) {
            entrySelector++;
        }
        int searchRange = (1 << entrySelector) * 16;
        int size = 12 + numTables * 16;
        for (byte[] table : tables) {
            size += (table.length + 3) & ~3;
        }
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(size);
        out.putInt(flavor);
        out.putShort((short) numTables);
        out.putShort((short) searchRange);
        out.putShort((short) entrySelector);
        out.putShort((short) (numTables * 16 - searchRange));
        int offset = 12 + numTables * 16;
        for (int i = 0; i < numTables; i++) {
            out.putInt(tags[i]);
            out.putInt(checksums[i]);
            out.putInt(offset);
            out.putInt(tables[i].length);
            offset += (tables[i].length + 3) & ~3;
        }
        for (byte[] table : tables) {
            out.put(table);
            out.position((out.position() + 3) & ~3);
        }
        output.write(out.array(), 0, size);
    }
}
