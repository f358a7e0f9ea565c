/*
 * Encodes chars into an ISO-2022-KR style byte stream: chars the KOREAN table maps to two bytes
 * are written inside a shift-out run, and all others as single bytes after a shift-in. Two flags
 * carry across calls: singleByteMode tracks the current shift state, and needsEscape makes the
 * first shift-out of a stream be preceded by the four-byte designator. A flushing call closes an
 * open run with a shift-in and re-arms the designator; reset restores both flags without writing
 * anything.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Encoder;

class Iso2022KrEncoder extends Encoder {
    private boolean singleByteMode = true;
    private boolean needsEscape = true;
    private CodePageTable encodeTable = CodePageTable.KOREAN;

    /**
     * Counts by encoding into a scratch buffer, so the mode flags advance as if the chars were
     * written. Each char costs at most three bytes (a shift byte plus up to two), plus four for
     * the designator and one for a closing shift-in: 2 chars need at most 11 of the 14 bytes
     * allocated.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        return getBytes(chars, charIndex, charCount, new byte[charCount * 3 + 8], 0, flush);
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
        for (int i = charIndex, cnt = charCount; i < charIndex+cnt; i++, charCount--) {
            byte[] temp = toBytes(chars[i]);
            if (temp.length == 2) {
                if (singleByteMode) {
                    if (needsEscape) {
                        // ESC $ ) C designator
                        bytes[byteIndex++] = 0x1b;
                        bytes[byteIndex++] = 0x24;
                        bytes[byteIndex++] = 0x29;
                        bytes[byteIndex++] = 0x43;
                        needsEscape = false;
                    }
                    // SHIFT-OUT
                    bytes[byteIndex++] = 0x0e;
                    singleByteMode = false;
                }

                bytes[byteIndex++] = temp[0];
                bytes[byteIndex++] = temp[1];
            } else {
                if (!singleByteMode) {
                    // SHIFT-IN
                    bytes[byteIndex++] = 0x0f;
                    singleByteMode = true;
                }

                bytes[byteIndex++] = temp[0];
            }
        }
        if (flush) {
            needsEscape = true;

            if (!singleByteMode) {
                bytes[byteIndex++] = 0x0f;
                singleByteMode = true;
            }
        }

        int byteCount = byteIndex - startByteIndex;
        return byteCount;
    }

    @Override
    public void reset() {
        super.reset();

        needsEscape = true;
        singleByteMode = true;
    }

    /**
     * Same lookup as the double-byte encoder: slots 2c and 2c+1, with a zero first byte meaning a
     * single-byte result; the returned length decides which shift state the char is written in.
     */
    private byte[] toBytes(char c){
        byte b1 = encodeTable.unicodeToBytes[c * 2];
        byte b2 = encodeTable.unicodeToBytes[c * 2 + 1];
        return (int)(b1 & 0xff) != 0 ?new byte[]{b1,b2} : new byte[]{b2};
    }
}
