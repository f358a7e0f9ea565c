/*
 * Converts between chars and bytes one for one, using the encodeChar and decodeChar mappings that
 * each subclass supplies. Each count method returns its validated input count, and each conversion
 * writes exactly as many units as it reads. Each overriding method checks its arguments before
 * touching any array, so a rejected call leaves the destination unchanged. Subclasses pass a code
 * page number to the base constructor.
 */
package com.belvovio.watermark.internal.encoding.singlebyte;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Support class to derive from Encoding for all single byte encodings.
 */
public abstract class SingleByteEncoding extends Encoding {
    public SingleByteEncoding(int codePageID) {
        super(codePageID);
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        // charIndex may equal chars.length, which passes the next check only with a charCount of
        // zero.
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");

        // The check above keeps charCount at most chars.length - charIndex, so this minimum is
        // always charCount, one byte per char.
        return Math.min(chars.length - charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");
        // With bytes.length 5, byteIndex 3 and charCount 3, only 2 slots remain, so
        // ArgumentException is thrown before any byte is written.
        if (bytes.length - byteIndex < charCount)
            throw new ArgumentException("byteIndex");

        // Runs charCount times while advancing both indexes; a charCount of zero writes nothing
        // and returns 0.
        for (int i = charCount; i-- > 0; ) {
            bytes[byteIndex++] = encodeChar(chars[charIndex++]);
        }

        return charCount;
    }

    /** Encode a char into a byte. */
    protected abstract byte encodeChar(char c);

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException("index");
        if (count < 0 || count > bytes.length - index)
            throw new ArgumentOutOfRangeException("count");

        // Each byte decodes to exactly one char, so the char count equals the validated byte
        // count.
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (chars == null)
            throw new ArgumentNullException("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
            throw new ArgumentOutOfRangeException("byteCount");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        // Same room check as in getBytes, applied to the char destination.
        if (chars.length - charIndex < byteCount)
            throw new ArgumentException("charIndex");


        // Mirrors the encode loop, with one decodeChar call per byte.
        for (int i = byteCount; i-- > 0; ) {
            chars[charIndex++] = decodeChar(bytes[byteIndex++]);
        }

        return byteCount;
    }

    /** Decode a byte into a char. */
    protected abstract char decodeChar(byte b);


    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount");

        return charCount + 1;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount");

        // A single-byte encoding yields one char per byte, so this is the exact bound.
        return byteCount;
    }
}
