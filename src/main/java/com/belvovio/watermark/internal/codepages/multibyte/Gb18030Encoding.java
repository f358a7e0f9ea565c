/*
 * Exposes code page 54936 as a whole-buffer Encoding, and every conversion goes to a new
 * Gb18030Encoder or Gb18030Decoder created per call. Each delegated call passes flush as true, so
 * nothing is carried between calls on this object. The array-returning getBytes and getChars size
 * a buffer with getMaxByteCount or getMaxCharCount, run the delegated conversion into it, then
 * copy out only the produced length. The argument checks here run before the delegated calls.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Encoding for code page 54936.
 */
public class Gb18030Encoding extends Encoding {

    public Gb18030Encoding() {
        super(54936);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount");

        // Four bytes per char plus six spare, so 3 chars give 18 and 0 chars give 6.
        return (charCount * 4) + 6;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount");

        // One char per byte plus one, so 5 bytes allow 6 chars.
        return byteCount + 1;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException("index");

        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException("count");


        // The count comes from a fresh encoder with flush set, so it reflects the input taken as
        // complete.
        return getEncoder().getByteCount(chars, index, count, true);
    }

    @Override
    public byte[] getBytes(char[] chars) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        // Covers the whole array, so an empty array reaches the three-argument overload with count
        // zero.
        return getBytes(chars, 0, chars.length);
    }

    @Override
    public byte[] getBytes(char[] chars, int index, int count) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException("charCount");

        // Encode into the worst-case buffer, then trim to the bytes actually written.
        byte[] bytes = new byte[getMaxByteCount(count)];
        int bytesEncodedCount = getBytes(chars, index, count, bytes, 0);

        byte[] result = new byte[bytesEncodedCount];
        System.arraycopy(bytes, 0, result, 0, bytesEncodedCount);
        return result;
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        return getEncoder().getBytes(chars, index, count, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException("index");

        if (count < 0 || index + count > bytes.length)
            throw new ArgumentOutOfRangeException("count");

        // The count comes from a fresh decoder with flush set, so the bytes are counted as a
        // complete input.
        return getDecoder().getCharCount(bytes, index, count, true);
    }

    @Override
    public char[] getChars(byte[] bytes, int index, int count) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        // Unlike getCharCount, index must be below bytes.length, so an empty array is rejected
        // even when count is zero.
        if (index < 0 || bytes.length <= index)
            throw new ArgumentOutOfRangeException("byteIndex");

        if (count < 0 || bytes.length < index + count)
            throw new ArgumentOutOfRangeException("byteCount");

        // Decode into a buffer of count+1 chars, then copy out only the chars decoded.
        char[] chars = new char[getMaxCharCount(count)];
        int charsDecodedCount = getChars(bytes, index, count, chars, 0);

        char[] result = new char[charsDecodedCount];
        System.arraycopy(chars, 0, result, 0, charsDecodedCount);
        return result;
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        // The decoder is new and flushes, so this call starts and ends with no carried state.
        return getDecoder().getChars(bytes, index, count, chars, charIndex, true);
    }

    @Override
    public Encoder getEncoder() {
        // A new instance on each call; a caller that needs state across buffers must keep the
        // returned object.
        return new Gb18030Encoder();
    }

    @Override
    public Decoder getDecoder() {
        return new Gb18030Decoder();
    }
}
