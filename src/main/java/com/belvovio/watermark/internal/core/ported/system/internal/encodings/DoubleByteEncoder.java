/*
 * Encodes chars to bytes through the shared double-byte CodePageTable, writing one or two bytes
 * per char and keeping no state of its own between calls, so a flushing call only runs the base
 * reset.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Encoder;

class DoubleByteEncoder extends Encoder {
    private CodePageTable encodeTable = CodePageTable.DOUBLE_BYTE;

    /**
     * Counts by encoding into a throwaway buffer; charCount * 2 + 2 covers the worst case of two
     * bytes for every char, e.g. 3 chars need at most 6 of the 8 bytes allocated.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        return getBytes(chars, charIndex, charCount, new byte[charCount * 2 + 2], 0, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        int startByteIndex = byteIndex;
        int endCharIndex = charIndex + charCount;
        for (int i = charIndex; i < endCharIndex; i++, charCount--) {
            byte[] temp = toBytes(chars[i]);
            for (byte b : temp) {
                bytes[byteIndex++] = b;
            }
        }

        if (flush) {
            this.reset();
        }

        int byteCount = byteIndex - startByteIndex;
        return byteCount;
    }

    /**
     * The table holds two bytes per char, so char c reads slots 2c and 2c+1, e.g. 'A' (65) reads
     * 130 and 131; a zero first byte marks a single-byte mapping, and then only the second byte is
     * returned.
     */
    private byte[] toBytes(char c){
        byte b1 = encodeTable.unicodeToBytes[c * 2];
        byte b2 = encodeTable.unicodeToBytes[c * 2 + 1];
        return (int)(b1 & 0xff) != 0
                ?new byte[]{b1,b2} : new byte[]{b2};
    }
}
