package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * A LogPalette object (MS-EMF): the version (0x0300), the number of entries, and each
 * entry (2.2.18 LogPaletteEntry: a reserved byte, then blue, green and red), 4 bytes apiece.
 */
final class ExtraData {
    int version = 0x0300;
    int[] entries = new int[0];

    /**
     * Reads the object at offset and returns the number of bytes it takes.
     */
    int read(byte[] data, int offset) {
        version = BinaryIO.readUnsignedShort(data, offset);
        int count = BinaryIO.readUnsignedShort(data, offset + 2);
        entries = new int[count];
        for (int i = 0; i < count; i++) {
            entries[i] = BinaryIO.readInt(data, offset + 4 + 4 * i);
        }
        return size();
    }

    int size() {
        return 4 + 4 * entries.length;
    }

    /**
     * Writes the object at offset and returns the offset after it.
     */
    int write(byte[] data, int offset) {
        BinaryIO.writeShort(data, offset, version);
        BinaryIO.writeShort(data, offset + 2, entries.length);
        for (int i = 0; i < entries.length; i++) {
            BinaryIO.writeInt(data, offset + 4 + 4 * i, entries[i]);
        }
        return offset + size();
    }
}
