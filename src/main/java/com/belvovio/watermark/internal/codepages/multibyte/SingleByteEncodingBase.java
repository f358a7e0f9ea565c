/*
 * Serves as the base for encodings in which each char maps to exactly one byte and back.
 * Subclasses supply encodeChar and decodeChar, and this class checks arguments and loops over
 * those hooks. Byte counts and char counts are therefore always equal. The checks run before any
 * write, so a call that fails leaves the output array unchanged.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Encoding;

public abstract class SingleByteEncodingBase extends Encoding {
    public SingleByteEncodingBase(int codePage) {
        super(codePage);
    }

    @Override
    public boolean isSingleByte() {
        return true;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // An index equal to chars.length is allowed, so an empty range at the end of the array
        // passes.
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // The check above already caps charCount at chars.length - charIndex, so the min always
        // returns charCount. For example, 10 chars, index 4 and count 3 give 3.
        return Math.min(chars.length - charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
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

        // The output needs one byte per char, so room is checked before any write. For example, 8
        // bytes from index 6 can hold only 2 chars.
        if (bytes.length - byteIndex < charCount) {
            throw new ArgumentException("byteIndex");
        }

        // The loop counts down from charCount while both indexes move forward. A count of 0 writes
        // nothing and returns 0.
        for (int i = charCount; i-- > 0;) {
            bytes[byteIndex++] = encodeChar(chars[charIndex++]);
        }

        return charCount;
    }

    protected abstract byte encodeChar(char ch);

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("count");
        }

        // One char per byte, so the char count is the byte count itself.
        return byteCount;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // The output needs one char per byte. As with getBytes, the check runs before the loop so
        // that a short array is never partly filled.
        if (chars.length - charIndex < byteCount) {
            throw new ArgumentException("charIndex");
        }

        // Each byte is decoded on its own by the subclass hook, so no state carries from one byte
        // to the next.
        for (int i = byteCount; i-- > 0;) {
            chars[charIndex++] = decodeChar(bytes[byteIndex++]);
        }

        return byteCount;
    }

    protected abstract char decodeChar(byte b);

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // One byte per char plus one spare; for example, 5 chars give 6.
        return charCount + 1;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // Exactly one char per byte, with no spare; for example, 5 bytes give 5.
        return byteCount;
    }
}
