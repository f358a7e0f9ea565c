/*
 * Holds one sfnt table directory record and computes table checksums. The constructor reads a
 * four-character tag and then three Int32 values (checksum, offset, length) in that fixed order,
 * and write emits them in the same order.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

public class TableHeader {

    public String tag;
    public int checkSum;
    public int offset;
    public int length;

    public TableHeader(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader) {
        // write later puts each character of this tag back as a single byte.
        tag = com.belvovio.watermark.internal.system.ErrorCodes.fromChars(reader.readChars(4));
        checkSum = reader.readInt32();
        offset = reader.readInt32();
        length = reader.readInt32();
    }

    void write(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer) {
        for (int i = 0; i < tag.length(); i++) {
            // The byte cast keeps only the low eight bits of each character.
            writer.writeByte((byte) tag.charAt(i));
        }
        writer.writeInt32(checkSum);
        writer.writeInt32(offset);
        writer.writeInt32(length);
    }

    /**
     * Computes TrueType checksum.
     *
     * @param table The table data.
     * @param tableOffset The table data offset.
     * @param tableLength The table data length
     * @return The table checksum.
     */
    public static int computeChecksum(byte[] table, int tableOffset, int tableLength) {
        int sum = 0;
        int position = tableOffset;
        // The data is summed as big-endian 32-bit words with the first byte most significant. int
        // addition wraps on overflow, which keeps the sum modulo 2^32.
        int quadLength = tableLength / 4;
        for (int i = 0; i < quadLength; i++) {
            int b0 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
            int b1 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
            int b2 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
            int b3 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
            sum += b3 | b2 << 8 | b1 << 16 | b0 << 24;
        }
        // Up to three bytes can remain after the whole words. They are packed into one more word
        // padded with zero bytes, so with five bytes the fifth fills the top eight bits of that
        // extra word.
        int end = tableOffset + tableLength;
        int extra0 = 0;
        int extra1 = 0;
        int extra2 = 0;
        int extra3 = 0;
        if (position < end) {
            extra0 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
        }
        if (position < end) {
            extra1 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
        }
        if (position < end) {
            extra2 = com.belvovio.watermark.internal.util.TypeHelper.convertToInt(Byte.valueOf(table[position++]), 6);
        }
        // extra3 stays zero, because a fourth leftover byte would already have formed a whole
        // word.
        sum += extra3 | extra2 << 8 | extra1 << 16 | extra0 << 24;
        return sum;
    }

}
