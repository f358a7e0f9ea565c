package com.belvovio.watermark.internal.compoundfile;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * A table of 32-bit sector ids of a compound file (a FAT or the DIFAT list of FAT sectors), kept
 * in order and stored little-endian, four bytes an entry.
 */
public class SectorTable {

    private int[] entries = new int[128];
    private int count;

    public SectorTable() {
    }

    /**
     * Reads the table from the little-endian ids a stream holds; a trailing partial entry is
     * ignored.
     */
    public SectorTable(ByteArrayStream stream) {
        byte[] data = stream.toArray();
        int length = data.length;
        for (int k = 0; k + 4 <= length; k += 4) {
            addEntry((data[k] & 0xFF) | ((data[k + 1] & 0xFF) << 8) | ((data[k + 2] & 0xFF) << 16)
                    | ((data[k + 3] & 0xFF) << 24));
        }
    }

    public final void addEntry(int value) {
        if (count == entries.length) {
            int[] grown = new int[entries.length * 2];
            System.arraycopy(entries, 0, grown, 0, count);
            entries = grown;
        }
        entries[count++] = value;
    }

    public final int getEntryCount() {
        return count;
    }

    /** The id at an index, read unsigned. */
    public final long getEntry(long index) {
        return entries[(int) index] & 0xFFFFFFFFL;
    }

    /** The entries as little-endian bytes, positioned at the start, with the array visible. */
    public final ByteArrayStream toStream() {
        byte[] data = new byte[count * 4];
        for (int i = 0; i < count; i++) {
            int value = entries[i];
            data[i * 4] = (byte) value;
            data[i * 4 + 1] = (byte) (value >>> 8);
            data[i * 4 + 2] = (byte) (value >>> 16);
            data[i * 4 + 3] = (byte) (value >>> 24);
        }
        return new ByteArrayStream(data, 0, data.length, true, true);
    }
}
