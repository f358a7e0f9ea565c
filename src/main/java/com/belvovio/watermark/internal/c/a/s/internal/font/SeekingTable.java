/*
 * A sized table whose read only puts the reader two bytes past its offset, seeking only when
 * needed, and reads nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class SeekingTable extends SizedTable {
    public SeekingTable(long offset, int size) {
        super(offset, size);
    }

    @Override
    public void read(BinaryReader reader) {
        if (reader.getPosition() != ((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL)) {
            reader.seek((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
        }
    }
}
