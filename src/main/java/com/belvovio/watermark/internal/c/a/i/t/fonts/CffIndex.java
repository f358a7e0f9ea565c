/*
 * Reads one CFF INDEX from the reader's current position (16-bit count, offset size, count+1
 * offsets, then the data block) and keeps only the raw data bytes. The data block's size comes
 * from the last offset, and the stream is left just past the data.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

class CffIndex {

    //region Fields

    private final int[] abOffset;
    private final byte[] abData;
    private final int count;
    private final CffReader abReader;
    private final short abOffSize;

    //endregion

    //region Constructors

    CffIndex(CffReader reader) {
        abReader = reader;

        // Index:
        //      Card16 count;
        //      OffSize offSize;
        //      Offset offset[count+1];
        //      byte data[];
        count = com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(abReader.readCount(), 8);
        abOffSize = abReader.readOffSize();
        abOffset = abReader.readOffsets(abOffSize, count + 1);

        // Offsets start at 1, so the last one minus 1 is the data size: offsets 1, 4 and 9 give 8
        // bytes.
        int dataLength = (int)abOffset[count] - 1;
        if (dataLength < 0) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFontFormatException("Invalid CFF index data offset.");
        }

        abData = readData(dataLength);
    }

    /**
     * Reads in chunks of at most 65536 bytes and stops at the first short read, so a truncated
     * stream yields fewer than length bytes instead of an error; length 0 gives an empty array.
     */
    private byte[] readData(int length) {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        int remaining = length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, 65536);
            byte[] bytes = abReader.getSource().readBytes(chunk);
            buffer.write(bytes, 0, bytes.length);
            if (bytes.length < chunk) {
                break;
            }
            remaining -= chunk;
        }
        return buffer.toByteArray();
    }

    //endregion

    //region Methods

    byte[] getData() {
        return abData;
    }

    //endregion
}
