package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.EntryTable;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * The extended entity data of an object (Open Design Specification for .dwg files, 19.4.1 EED):
 * entries of a bit short size, the handle of the application that owns them and that many bytes,
 * until a size of zero.
 */
public class EntryTableReader extends BitReader {
    private final EntryTable table = new EntryTable();

    public EntryTableReader(BitArray data, int position) {
        super(data, position);
    }

    public void read() {
        int size;
        int[] code = new int[1];
        while ((size = readBitShort() & 0xFFFF) != 0) {
            long handle = readHandle(code);
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = (byte) readRawChar();
            }
            this.table.add(handle, bytes);
        }
    }

    public EntryTable getTable() {
        return this.table;
    }
}
