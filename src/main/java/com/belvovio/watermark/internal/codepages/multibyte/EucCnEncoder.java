/*
 * Encodes chars into code page 51936 bytes and keeps no state between chars or calls. Each char is
 * looked up in the eucCn table's reverse map, which holds two entries per char, and is written as
 * one or two bytes. getByteCount measures by encoding into a scratch buffer of the same size as
 * EucCnEncoding.getMaxByteCount.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class EucCnEncoder extends Encoder {
    private EncodingTables table = EncodingTables.eucCn;

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        // The scratch buffer holds the worst case of two bytes per char plus two, so 3 chars get 8
        // bytes.
        return getBytes(chars, index, count, new byte[(count * 2) + 2], 0, flush);
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        if (bytes == null)
            throw new ArgumentNullException("bytes");

        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException("charCount");

        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        int len = 0;
        int bytePos = byteIndex;

        byte[] encodedChar;

        for (int i = index, ji = i + count; i < ji; i++) {
            encodedChar = encodeChar(chars[i]);
            for (byte b : encodedChar) {
                // byteIndex advances by one or two per char, depending on the table entry.
                bytes[byteIndex++] = b;
            }
            count--;
        }

        if (flush) {
            // Flush only calls the base reset, because this encoder holds no pending bytes of its
            // own.
            reset();
        }

        len = byteIndex - bytePos;
        return len;
    }

    // one byte when the table's high byte is zero, otherwise two
    private byte[] encodeChar(char charAt) {
        // Each char owns two consecutive entries, high byte first: 'A' (0x41) reads entries 0x82
        // and 0x83, and a pair 0x00, 0x41 yields the single byte 0x41.
        byte c1 = table.unicodeToBytes[charAt * 2];
        byte c2 = table.unicodeToBytes[(charAt * 2) + 1];

        return c1 != 0 ? new byte[] { c1, c2 } : new byte[] { c2 };
    }
}
